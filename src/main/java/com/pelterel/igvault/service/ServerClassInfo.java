/*
 * Serializable holder for one game server, filled by GameListParser and kept in a GameInfo's
 * server list. Serialization works only while classNameMap holds serializable content, which the
 * parser's HashMaps of Integer and String values satisfy.
 */
package com.pelterel.igvault.service;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerClassInfo implements Serializable {
    public int server_id;
    public String server_name;   //服务器名称
    /**
     * Each element is a HashMap with class_id and class_name. It stays null when the server's JSON
     * has no "class" key.
     */
    public ArrayList classNameMap;


    public ArrayList getClassNameMap() {
        return classNameMap;
    }

    public int getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setClassNameMap(ArrayList classNameMap) {
        this.classNameMap = classNameMap;
    }

    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }


}

/*
 * Pairs a game's id and name with a service's id and name as a plain mutable holder. The
 * no-argument constructor leaves both ids 0 and both names null until the setters fill them.
 */
package com.pelterel.igvault.entity;

public class GameService {

    private int gameid, serviceid;
    private String gamename, servicename;

    public GameService() {
    }

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public int getServiceid() {
        return serviceid;
    }

    public String getServicename() {
        return servicename;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setServiceid(int serviceid) {
        this.serviceid = serviceid;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

}

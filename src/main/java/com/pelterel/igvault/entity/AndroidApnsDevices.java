/*
 * Serializable record of one registered device: its client id, app name and version, device uid,
 * name and model, a status and a development flag, and created and modified timestamps. All values
 * are kept as plain Strings except pid and the two timestamps. The constructors differ only in
 * which of these they fill, and no constructor assigns pid.
 */
package com.pelterel.igvault.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Every field type (Integer, String, Timestamp) is itself serializable, so the whole record can be
 * serialized.
 */
public class AndroidApnsDevices implements Serializable {

    /**
     * Boxed Integer, so it stays null rather than 0 until setPid is called.
     */
    private Integer pid;
    private String clientid;
    private String appname;
    private String appversion;
    private String deviceuid;
    private String devicename;
    private String devicemodel;
    private String status;
    private String development;
    /**
     * The java.sql.Timestamp objects are stored and returned as the same references, so changing
     * one from outside also changes this record.
     */
    private Timestamp created;
    private Timestamp modified;

    /**
     * Leaves all eleven fields null; callers fill them through the setters.
     */
    public AndroidApnsDevices() {
    }

    /**
     * Sets ten fields, that is, every field except pid.
     */
    public AndroidApnsDevices(String clientid, String appname, String appversion, String deviceuid, String devicename, String devicemodel, String status, String development, Timestamp created, Timestamp modified) {
        this.clientid = clientid;
        this.appname = appname;
        this.appversion = appversion;
        this.deviceuid = deviceuid;
        this.devicename = devicename;
        this.devicemodel = devicemodel;
        this.status = status;
        this.development = development;
        this.created = created;
        this.modified = modified;
    }

    /**
     * Takes the same arguments as the longer constructor minus appversion and deviceuid, so those
     * two stay null along with pid.
     */
    public AndroidApnsDevices(String clientid, String appname, String devicename, String devicemodel, String status, String development, Timestamp created, Timestamp modified) {
        this.clientid = clientid;
        this.appname = appname;
        this.devicename = devicename;
        this.devicemodel = devicemodel;
        this.status = status;
        this.development = development;
        this.created = created;
        this.modified = modified;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppversion() {
        return appversion;
    }

    public String getClientid() {
        return clientid;
    }

    public Timestamp getCreated() {
        return created;
    }

    public String getDevelopment() {
        return development;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public String getDevicename() {
        return devicename;
    }

    public String getDeviceuid() {
        return deviceuid;
    }

    public Timestamp getModified() {
        return modified;
    }

    public Integer getPid() {
        return pid;
    }

    public String getStatus() {
        return status;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setCreated(Timestamp created) {
        this.created = created;
    }

    public void setDevelopment(String development) {
        this.development = development;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setDeviceuid(String deviceuid) {
        this.deviceuid = deviceuid;
    }

    public void setModified(Timestamp modified) {
        this.modified = modified;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}

/*
 * Holds nine strings: apk version, client IP, hash, hd, lg, model, unix time, unit id and version.
 * They sit behind private fields with getters and setters that do no checks. Unlike CardDTO and
 * UserDTO, this class declares no constructor, so an unset field reads back as null rather than
 * "".
 */
package com.sellanix.taskmodule.model;

public class ConfigDTO {
    private String apkVersion;
    private String clientIp;
    private String hash;
    private String hd;
    private String lg;
    private String model;
    private String timeunix;
    private String unitId;
    private String version;


    public String getApkVersion() {
        return apkVersion;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getHash() {
        return hash;
    }

    public String getHd() {
        return hd;
    }

    public String getLg() {
        return lg;
    }

    public String getModel() {
        return model;
    }

    public String getTimeunix() {
        return timeunix;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getVersion() {
        return version;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public void setLg(String lg) {
        this.lg = lg;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTimeunix(String timeunix) {
        this.timeunix = timeunix;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

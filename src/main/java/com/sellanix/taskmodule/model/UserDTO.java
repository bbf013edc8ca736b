/*
 * Holds seven strings: codSeg, apk version, uuidEq, version, equipment, unix time and hash. The
 * constructor sets each to "" so unset fields read as empty text rather than null. Setters do no
 * checks, so null can still be stored afterwards.
 */
package com.sellanix.taskmodule.model;

public class UserDTO {
    private String codSeg;
    private String apkVersion;
    private String uuidEq;
    private String version;
    private String equipment;
    private String timeunix;
    /**
     * hash and timeunix are independent strings here; nothing in this class computes or checks one
     * from the other.
     */
    private String hash;

    public UserDTO(){
        this.codSeg = "";
        this.apkVersion = "";
        this.uuidEq = "";
        this.version = "";
        this.equipment = "";
        this.timeunix = "";
        this.hash = "";
    }

    public String getApkVersion() {
        return apkVersion;
    }
    public String getCodSeg() {
        return codSeg;
    }
    public String getEquipment() {
        return equipment;
    }
    public String getHash() {
        return hash;
    }
    public String getTimeunix() {
        return timeunix;
    }
    public String getUuidEq() {
        return uuidEq;
    }
    public String getVersion() {
        return version;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }
    public void setCodSeg(String codSeg) {
        this.codSeg = codSeg;
    }
    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }
    public void setHash(String hash) {
        this.hash = hash;
    }
    public void setTimeunix(String timeunix) {
        this.timeunix = timeunix;
    }
    public void setUuidEq(String uuidEq) {
        this.uuidEq = uuidEq;
    }
    public void setVersion(String version) {
        this.version = version;
    }
}

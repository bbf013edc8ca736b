/*
 * Holds fourteen string fields: version, unit id, unix time, hash, username, password, seven
 * tokens and search options. It can be filled from JSON text through Jackson, or passed to an
 * outside helper that produces a string from it. The no-argument constructor sets every field to
 * an empty string. The JSON constructor copies each field from a separately parsed instance.
 * Getters and setters pass values through without checks.
 */
package com.sellanix.taskmodule.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import z5.f;

public class CardDTO {
    private String version;
    private String unitId;
    private String timeunix;
    private String hash;
    private String username;
    private String password;
    private String token1;
    private String token2;
    private String token3;
    private String token4;
    private String token5;
    private String token6;
    private String token7;
    private String searchOptions;

    /**
     * Sets every field to "" instead of null. Jackson also builds instances through this
     * constructor before it applies setters, so a key missing from the JSON reads back as ""
     * rather than null.
     */
    public CardDTO() {
        version = "";
        unitId = "";
        timeunix = "";
        hash = "";
        username = "";
        password = "";
        token1 = "";
        token2 = "";
        token3 = "";
        token4 = "";
        token5 = "";
        token6 = "";
        token7 = "";
        searchOptions = "";
    }

    /**
     * Creates a new f on each call and returns whatever its e method produces for this object. The
     * method is final, so a subclass cannot replace it.
     */
    public final String getJsonString(){
        f jsonSerializer = new f();
        return jsonSerializer.e(this);
    }

    /**
     * Parses the text into a second CardDTO with a new ObjectMapper, then copies that instance's
     * fields one by one into this object. A constructor cannot swap itself for the parsed result,
     * so the fields must be copied.
     */
    public CardDTO(String jsonString){
        try{
            ObjectMapper mapper = new ObjectMapper();
            // If readValue throws, the empty catch swallows the error and no field is assigned.
            // This happens for malformed text, null text, or a key without a matching property,
            // which a default ObjectMapper rejects. In that case every getter on this instance
            // returns null, not "".
            CardDTO result = mapper.readValue(jsonString, CardDTO.class);
            this.version = result.version;
            this.unitId = result.unitId;
            this.timeunix = result.timeunix;
            this.hash = result.hash;
            this.username = result.username;
            this.password = result.password;
            this.token1 = result.token1;
            this.token2 = result.token2;
            this.token3 = result.token3;
            this.token4 = result.token4;
            this.token5 = result.token5;
            this.token6 = result.token6;
            this.token7 = result.token7;
            this.searchOptions = result.searchOptions;
        }
        catch (Exception ex){

        }
    }

    public String getHash() {
        return hash;
    }

    public String getPassword() {
        return password;
    }

    public String getSearchOptions() {
        return searchOptions;
    }

    public String getTimeunix() {
        return timeunix;
    }

    public String getToken1() {
        return token1;
    }

    public String getToken2() {
        return token2;
    }

    public String getToken3() {
        return token3;
    }

    public String getToken4() {
        return token4;
    }

    public String getToken5() {
        return token5;
    }

    public String getToken6() {
        return token6;
    }

    public String getToken7() {
        return token7;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUsername() {
        return username;
    }

    public String getVersion() {
        return version;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSearchOptions(String searchOptions) {
        this.searchOptions = searchOptions;
    }

    public void setTimeunix(String timeunix) {
        this.timeunix = timeunix;
    }

    public void setToken1(String token1) {
        this.token1 = token1;
    }

    public void setToken2(String token2) {
        this.token2 = token2;
    }

    public void setToken3(String token3) {
        this.token3 = token3;
    }

    public void setToken4(String token4) {
        this.token4 = token4;
    }

    public void setToken5(String token5) {
        this.token5 = token5;
    }

    public void setToken6(String token6) {
        this.token6 = token6;
    }

    public void setToken7(String token7) {
        this.token7 = token7;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

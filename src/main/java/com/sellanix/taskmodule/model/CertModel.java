/*
 * Reads a host name and a certificate from a JSON object whose "cert" value is Base64-encoded
 * UTF-8 text. It keeps a flag that becomes true only when both keys were read and decoded without
 * error.
 */
package com.sellanix.taskmodule.model;

import android.util.Base64;

import org.json.JSONObject;

public class CertModel {
    private String url;
    private String certificate;
    private boolean isValid;
    /**
     * Fields are reset first. If "url" reads fine but "cert" is missing or not valid Base64, url
     * keeps its value while certificate stays "" and isValid stays false.
     */
    public CertModel(JSONObject object){
        this.url = "";
        this.certificate = "";
        this.isValid = false;
        try{
            this.url = object.getString("url");
            byte[] data = Base64.decode(object.getString("cert"), Base64.DEFAULT);
            this.certificate = new String(data, "UTF-8");
            this.isValid = true;
        }
        catch (Exception ex) {

        }
    }
    /**
     * isValid is not assigned here, so it keeps the boolean default of false.
     */
    public CertModel(){
        url = "";
        certificate = "";
    }
    public String getCertificate() {
        return certificate;
    }
    public String getCompleteUrl(String url) {
        return "https://" + this.url + "/" + url;
    }
    public String getUrl() {
        return url;
    }
    public boolean isValid(){
        return this.isValid;
    }
}

/*
 * Jackson target for the object under "usuario" in ConfigModel. Thirteen JSON keys map onto string
 * fields, and unknown keys are skipped. There is no constructor setting defaults, so a field stays
 * null when its key is absent. Values such as isValid and pin stay raw text and are never parsed.
 */
package com.sellanix.taskmodule.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true)
public class UserModel {
    @JsonProperty("codseg")
    private String codSeg;
    @JsonProperty("comment")
    private String comment;
    /**
     * "idUser" and "iduser" are separate keys, because Jackson matches names case-sensitively by
     * default. Each fills its own field, and a payload may carry either one or both.
     */
    @JsonProperty("idUser")
    private String idUser;
    @JsonProperty("iduser")
    private String id_user;
    @JsonProperty("idioma")
    private String idioma;
    @JsonProperty("isValid")
    private String isValid;
    @JsonProperty("leyenda1")
    private String leyenda1;
    @JsonProperty("leyenda2")
    private String leyenda2;
    @JsonProperty("mensaje")
    private String mensaje;
    @JsonProperty("nombre")
    private String nombre;
    @JsonProperty("pin")
    private String pin;
    /**
     * roku_url_txt has no getter or setter. Jackson still fills it from "urlr" through the
     * annotated private field, but no code outside this class can read the value.
     */
    @JsonProperty("urlr")
    private String roku_url_txt;
    @JsonProperty("subtitulo")
    private String subtitulo;

    public String getCodSeg() {
        return codSeg;
    }
    public String getComment() {
        return comment;
    }
    public String getIdUser() {
        return idUser;
    }
    public String getId_user() {
        return id_user;
    }
    public String getIdioma() {
        return idioma;
    }
    /**
     * Returns the raw JSON text, so callers must compare strings rather than test a boolean.
     */
    public String getIsValid() {
        return isValid;
    }
    public String getLeyenda1() {
        return leyenda1;
    }
    public String getLeyenda2() {
        return leyenda2;
    }
    public String getMensaje() {
        return mensaje;
    }
    public String getNombre() {
        return nombre;
    }
    public String getPin() {
        return pin;
    }
    public String getSubtitulo() {
        return subtitulo;
    }


    public void setCodSeg(String codSeg) {
        this.codSeg = codSeg;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }
    public void setId_user(String id_user) {
        this.id_user = id_user;
    }
    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }
    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }
    public void setLeyenda1(String leyenda1) {
        this.leyenda1 = leyenda1;
    }
    public void setLeyenda2(String leyenda2) {
        this.leyenda2 = leyenda2;
    }
    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public void setPin(String pin) {
        this.pin = pin;
    }
    public void setSubtitulo(String subtitulo) {
        this.subtitulo = subtitulo;
    }
}

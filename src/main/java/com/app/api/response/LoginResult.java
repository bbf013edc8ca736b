/*
 * Plain string holder filled by LoginTask and UserTask; each fills only its own subset and leaves
 * the rest null.
 */
package com.app.api.response;

/**
 * The "usuario" object of the service. From the link status (LoginTask): isValid ("3" linked,
 * "0".."2" not), id_user and comment. From the account (UserTask): isValid ("1"), idUser, nombre,
 * comment (the expiry date), pin, idioma and subtitulo. A value the answer does not carry is null.
 */
public class LoginResult {
    /**
     * Kept as text; UserTask compares it with "1" exactly, so "01" or " 1" counts as refused.
     */
    private String isValid;
    /**
     * id_user and idUser are separate fields: LoginTask fills id_user and UserTask fills idUser,
     * so a reader must pick the one for the task that made the object.
     */
    private String id_user;
    /**
     * UserTask sets it before its isValid check, so a refusal's message can carry it.
     */
    private String comment;
    private String idUser;
    private String nombre;
    private String pin;
    private String idioma;
    private String subtitulo;

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public String getId_user() {
        return id_user;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public void setSubtitulo(String subtitulo) {
        this.subtitulo = subtitulo;
    }
}

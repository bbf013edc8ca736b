/*
 * Jackson target that maps a JSON object's "usuario" key onto a UserModel and ignores every other
 * key instead of failing on it.
 */
package com.sellanix.taskmodule.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true)
public class ConfigModel {
    /**
     * When "usuario" is absent, the field stays null, so getUsuario must be null-checked.
     */
    @JsonProperty("usuario")
    private UserModel usuario;

    public UserModel getUsuario() {
        return usuario;
    }
    public void setUsuario(UserModel usuario) { this.usuario = usuario; }
}

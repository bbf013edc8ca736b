/*
 * Wraps one LoginResult; UserTask hands it on only for an accepted account, so getUsuario is then
 * non-null.
 */
package com.app.api.response;

/**
 * The account answer: its "usuario" object.
 */
public class UserResponse {
    private LoginResult usuario;

    public LoginResult getUsuario() {
        return usuario;
    }

    public void setUsuario(LoginResult usuario) {
        this.usuario = usuario;
    }
}

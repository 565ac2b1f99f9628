/*
 * Bean for the login token and the refresh token; the refresh token lives in a field named
 * refresh_token and is accessed through getRefreshToken and setRefreshToken.
 */
package com.britetro.littlebud.lib.okhttp.response;

/**
 * Tokens handed out at login.
 */
public class LoginResponse {
    private String token;
    private String refresh_token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refresh_token = refreshToken;
    }
}

/*
 * Gson target for pb/auth; JSON keys match the field names sessionId and refreshToken.
 */
package com.selvivex.passerbylibandroid.model;

public class PasserbyAuthenticationResponse {
    public String sessionId;
    public String refreshToken;
}

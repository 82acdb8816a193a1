// Stand-in for Play services' ClearTokenRequest (see AuthorizationRequest): the token and the session id.
package com.google.android.gms.auth.api.identity;

public class ClearTokenRequest {
    public final String token;
    public final String sessionId;

    public ClearTokenRequest(String token, String sessionId) {
        this.token = token;
        this.sessionId = sessionId;
    }
}

// Stand-in for Play services' AuthorizationResult under the R8 field names the code reads (a granted
// scopes, b access token, d server auth code, f the pending intent when the user must act).
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import java.util.List;

public class AuthorizationResult {
    public final List<String> a;
    public final String b;
    public final String d;
    public final PendingIntent f;

    public AuthorizationResult(String accessToken, String serverAuthCode, List<String> grantedScopes, PendingIntent pendingIntent) {
        this.b = accessToken;
        this.d = serverAuthCode;
        this.a = grantedScopes;
        this.f = pendingIntent;
    }
}

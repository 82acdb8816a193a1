// Stand-in for Play services' AuthorizationRequest (play-services-auth is kept off the class path: the code
// calls its package-private constructor and reads AuthorizationResult by R8 field names): the requested
// scopes, server client id, offline access, account and hosted domain.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import com.google.android.gms.common.api.Scope;
import java.util.List;

public class AuthorizationRequest {
    public final List<Scope> scopes;
    public final String serverClientId;
    public final boolean offlineAccess;
    public final boolean idTokenRequested;
    public final Account account;
    public final String hostedDomain;
    public final boolean forceCodeForRefreshToken;

    public AuthorizationRequest(List<Scope> scopes, String serverClientId, boolean offlineAccess, boolean idTokenRequested,
            Account account, String hostedDomain, String sessionId, boolean forceCodeForRefreshToken, android.os.Bundle extras,
            boolean optOutIncludingGrantedScopes, int version) {
        this.scopes = scopes;
        this.serverClientId = serverClientId;
        this.offlineAccess = offlineAccess;
        this.idTokenRequested = idTokenRequested;
        this.account = account;
        this.hostedDomain = hostedDomain;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
    }
}

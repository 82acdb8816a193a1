// Stand-in for Play services' RevokeAccessRequest under the R8 field names the code reads (a the scopes,
// b the account, c the session id).
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import com.google.android.gms.common.api.Scope;
import java.util.List;

public class RevokeAccessRequest {
    public final List<Scope> a;
    public final Account b;
    public final String c;

    public RevokeAccessRequest(List<Scope> scopes, Account account, String sessionId) {
        this.a = scopes;
        this.b = account;
        this.c = sessionId;
    }
}

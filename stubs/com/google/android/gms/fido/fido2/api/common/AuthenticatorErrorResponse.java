// Stand-in for Play services FIDO2's AuthenticatorErrorResponse, an authenticator's error (the served play-services-fido offers no such
// public constructor): the values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.fido.fido2.api.common;

public class AuthenticatorErrorResponse {
    public final int errorCode;
    public final int internalErrorCode;
    public final String errorMessage;

    public AuthenticatorErrorResponse(int errorCode, int internalErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.internalErrorCode = internalErrorCode;
        this.errorMessage = errorMessage;
    }
}

// Stand-in for Play services FIDO2's AuthenticatorSelectionCriteria, the authenticator selection of a request (the served play-services-fido offers no such
// public constructor): the values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.fido.fido2.api.common;

public class AuthenticatorSelectionCriteria {
    public final String attachment;
    public final Boolean requireResidentKey;
    public final String userVerification;
    public final String residentKey;

    public AuthenticatorSelectionCriteria(String attachment, Boolean requireResidentKey, String userVerification, String residentKey) {
        this.attachment = attachment;
        this.requireResidentKey = requireResidentKey;
        this.userVerification = userVerification;
        this.residentKey = residentKey;
    }
}

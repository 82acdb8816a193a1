// Stand-in for Play services FIDO2's FidoAppIdExtension, the AppID extension (the served play-services-fido offers no such
// public constructor): the values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.fido.fido2.api.common;

public class FidoAppIdExtension {
    public final String appId;

    public FidoAppIdExtension(String appId) {
        this.appId = appId;
    }
}

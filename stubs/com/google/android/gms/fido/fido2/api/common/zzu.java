// Stand-in for Play services FIDO2's zzu, an (R8-named) extension flag (the served play-services-fido offers no such
// public constructor): the values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.fido.fido2.api.common;

public class zzu {
    public zzu() {
    }
}

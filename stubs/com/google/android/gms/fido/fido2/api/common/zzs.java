// Stand-in for Play services FIDO2's zzs, an (R8-named) extension list (the served play-services-fido offers no such
// public constructor): the values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.fido.fido2.api.common;

public class zzs {
    public final java.util.List entries;

    public zzs(java.util.List entries) {
        this.entries = entries;
    }
}

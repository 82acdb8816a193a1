// Stand-in for Play services FIDO2's zzq, an (R8-named) extension entry (the served play-services-fido offers no such
// public constructor): the values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.fido.fido2.api.common;

public class zzq {
    public static final android.os.Parcelable.Creator CREATOR = new app.credentials.parcel.CredentialParcelCreator(3);

    public final long value;
    public final byte[] first;
    public final byte[] second;
    public final byte[] third;

    public zzq(long value, byte[] first, byte[] second, byte[] third) {
        this.value = value;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

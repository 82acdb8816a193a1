// Stand-in for Play services identity credentials' Credential (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class Credential {
    public static final android.os.Parcelable.Creator CREATOR = new app.credentials.parcel.CredentialParcelCreator(16);

    public final android.os.Bundle data;
    public final String type;

    public Credential(android.os.Bundle data, String type) {
        this.data = data;
        this.type = type;
    }
}

// Stand-in for Play services FIDO2's PublicKeyCredentialCreationOptions (play-services-fido kept off the class path):
// the options as their JSON, written to a parcel.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;

public final class PublicKeyCredentialCreationOptions {
    private final String json;

    public PublicKeyCredentialCreationOptions(String json) {
        this.json = json;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(json);
    }
}

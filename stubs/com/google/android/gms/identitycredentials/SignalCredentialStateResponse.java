// Stand-in for Play services identity credentials' SignalCredentialStateResponse (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class SignalCredentialStateResponse {
    public SignalCredentialStateResponse() {
    }
}

// Stand-in for Play services identity credentials' SignalCredentialStateRequest (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class SignalCredentialStateRequest {
    public final String type;
    public final String origin;
    public final android.os.Bundle requestData;

    public SignalCredentialStateRequest(String type, String origin, android.os.Bundle requestData) {
        this.type = type;
        this.origin = origin;
        this.requestData = requestData;
    }
}

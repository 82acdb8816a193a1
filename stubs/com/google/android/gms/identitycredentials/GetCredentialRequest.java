// Stand-in for Play services identity credentials' GetCredentialRequest (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class GetCredentialRequest {
    public final java.util.List credentialOptions;
    public final android.os.Bundle data;
    public final String origin;
    public final android.os.ResultReceiver resultReceiver;

    public GetCredentialRequest(java.util.List credentialOptions, android.os.Bundle data, String origin, android.os.ResultReceiver resultReceiver) {
        this.credentialOptions = credentialOptions;
        this.data = data;
        this.origin = origin;
        this.resultReceiver = resultReceiver;
    }
}

// Stand-in for Play services identity credentials' ImportCredentialsForDeviceSetupResponse (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class ImportCredentialsForDeviceSetupResponse {
    public final android.os.Bundle data;

    public ImportCredentialsForDeviceSetupResponse(android.os.Bundle data) {
        this.data = data;
    }
}

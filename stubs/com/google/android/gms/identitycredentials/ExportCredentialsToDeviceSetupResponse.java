// Stand-in for Play services identity credentials' ExportCredentialsToDeviceSetupResponse (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class ExportCredentialsToDeviceSetupResponse {
    public final android.os.Bundle data;

    public ExportCredentialsToDeviceSetupResponse(android.os.Bundle data) {
        this.data = data;
    }
}

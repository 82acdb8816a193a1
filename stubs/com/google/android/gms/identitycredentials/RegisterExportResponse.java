// Stand-in for Play services identity credentials' RegisterExportResponse (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class RegisterExportResponse {
    public RegisterExportResponse() {
    }
}

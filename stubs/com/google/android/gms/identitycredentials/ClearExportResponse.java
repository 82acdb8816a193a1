// Stand-in for Play services identity credentials' ClearExportResponse (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class ClearExportResponse {
    public final boolean exportCleared;

    public ClearExportResponse(boolean exportCleared) {
        this.exportCleared = exportCleared;
    }
}

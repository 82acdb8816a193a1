// Stand-in for Play services identity credentials' ClearRegistryResponse (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class ClearRegistryResponse {
    public final boolean registryCleared;

    public ClearRegistryResponse(boolean registryCleared) {
        this.registryCleared = registryCleared;
    }
}

// Stand-in for Play services identity credentials' ClearCreationOptionsResponse (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class ClearCreationOptionsResponse {
    public final boolean optionsCleared;

    public ClearCreationOptionsResponse(boolean optionsCleared) {
        this.optionsCleared = optionsCleared;
    }
}

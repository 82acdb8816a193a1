// Stand-in for Play services identity credentials' CredentialTransferCapabilities (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class CredentialTransferCapabilities {
    public final android.os.Bundle capabilities;

    public CredentialTransferCapabilities(android.os.Bundle capabilities) {
        this.capabilities = capabilities;
    }
}

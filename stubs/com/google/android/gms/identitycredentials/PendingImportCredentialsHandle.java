// Stand-in for Play services identity credentials' PendingImportCredentialsHandle (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class PendingImportCredentialsHandle {
    public final android.app.PendingIntent pendingIntent;

    public PendingImportCredentialsHandle(android.app.PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}

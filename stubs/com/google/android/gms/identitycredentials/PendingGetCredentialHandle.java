// Stand-in for Play services identity credentials' PendingGetCredentialHandle (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class PendingGetCredentialHandle {
    public final android.app.PendingIntent pendingIntent;

    public PendingGetCredentialHandle(android.app.PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}

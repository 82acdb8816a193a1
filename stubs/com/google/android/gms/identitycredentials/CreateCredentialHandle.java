// Stand-in for Play services identity credentials' CreateCredentialHandle (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class CreateCredentialHandle {
    public final android.app.PendingIntent pendingIntent;
    public final CreateCredentialResponse response;

    public CreateCredentialHandle(android.app.PendingIntent pendingIntent, CreateCredentialResponse response) {
        this.pendingIntent = pendingIntent;
        this.response = response;
    }
}

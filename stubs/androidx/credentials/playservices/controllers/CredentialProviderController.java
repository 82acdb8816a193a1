// Stand-in for androidx.credentials' Play services CredentialProviderController under the R8 lambda name the code calls
// (this package is not in the served credentials-play-services-auth): the lambda hands the callback its result.
package androidx.credentials.playservices.controllers;

import credentials.CredentialCallback;

public class CredentialProviderController {
    public static void $r8$lambda$6Usb3RlKxkx2BBb45dTT9Y_sTP8(CredentialCallback callback, Object result) {
        callback.onResult(result);
    }
}

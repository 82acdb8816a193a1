// Stand-in for androidx.credentials' Play services controller CredentialProviderGetSignInIntentController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambda hands the
// controller the error of its request; the one-argument lambda marks the request cancelled.
package androidx.credentials.playservices.controllers.identityauth.getsigninintent;

public class CredentialProviderGetSignInIntentController {
    public Exception error;

    public static void $r8$lambda$jsxFV4hfKXuy2KU6J4DRhMGwtcM(CredentialProviderGetSignInIntentController controller, S0.g_2 error) {
        controller.error = error;
    }

    public boolean cancelled;

    public static void $r8$lambda$0CceaXcXO808hVbG1PFwXNfQChw(CredentialProviderGetSignInIntentController controller) {
        controller.cancelled = true;
    }
}

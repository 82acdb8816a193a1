// Stand-in for androidx.credentials' Play services controller CredentialProviderBeginSignInController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambda hands the
// controller the error of its request; the one-argument lambda marks the request cancelled.
package androidx.credentials.playservices.controllers.identityauth.beginsignin;

public class CredentialProviderBeginSignInController {
    public Exception error;

    public static void $r8$lambda$n7aSE3U_rjxKeAFoZqoUaZPIb7o(CredentialProviderBeginSignInController controller, S0.g_2 error) {
        controller.error = error;
    }

    public boolean cancelled;

    public static void $r8$lambda$OYhwB46TeeE95vp_UZIRG4p_SnE(CredentialProviderBeginSignInController controller) {
        controller.cancelled = true;
    }
}

// Stand-in for androidx.credentials' Play services controller CredentialProviderCreatePasswordController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambda hands the
// controller the error of its request; the one-argument lambda marks the request cancelled.
package androidx.credentials.playservices.controllers.identityauth.createpassword;

public class CredentialProviderCreatePasswordController {
    public credentials.CredentialRequest request;

    public static void $r8$lambda$Ouy92hLAUwNAoROWelNBYm7ZzyE(CredentialProviderCreatePasswordController controller, credentials.CredentialRequest value) {
        controller.request = value;
    }

    public Exception error;

    public static void $r8$lambda$ZDcjyBeBdr5__IwZB_yDEoQsuUU(CredentialProviderCreatePasswordController controller, S0.d_2 error) {
        controller.error = error;
    }

    public boolean cancelled;

    public static void $r8$lambda$GFlJXL_70gAT0nTUSI_7R5m2R5o(CredentialProviderCreatePasswordController controller) {
        controller.cancelled = true;
    }
}

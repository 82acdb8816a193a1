// Stand-in for androidx.credentials' Play services controller CredentialProviderCreatePasswordController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambdas hand the
// controller the result or error of its request; the one-argument lambda marks the request cancelled.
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

    public Object result;

    public static void $r8$lambda$wfYryug0mga7GcBFvFrtxrNu1C0(CredentialProviderCreatePasswordController controller, credentialresults.CreateCredentialResult value) {
        controller.result = value.data;
    }

    public static void $r8$lambda$yMEaevrdl94wqkNKbqT2jBvE_nI(CredentialProviderCreatePasswordController controller, credentialerrors.CreateCredentialError value) {
        controller.error = value;
    }
}

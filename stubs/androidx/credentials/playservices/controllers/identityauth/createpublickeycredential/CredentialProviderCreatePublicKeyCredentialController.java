// Stand-in for androidx.credentials' Play services controller CredentialProviderCreatePublicKeyCredentialController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambdas hand the
// controller the result or error of its request; the one-argument lambda marks the request cancelled.
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential;

public class CredentialProviderCreatePublicKeyCredentialController {
    public credentials.CredentialRequest request;

    public static void $r8$lambda$JQpD973YytEMzThng4Yv_N47YvY(CredentialProviderCreatePublicKeyCredentialController controller, credentials.CredentialRequest value) {
        controller.request = value;
    }

    public Exception error;

    public static void $r8$lambda$hFe_9y1VyKDgbIJEMfGGnLnEIuE(CredentialProviderCreatePublicKeyCredentialController controller, S0.d_2 error) {
        controller.error = error;
    }

    public boolean cancelled;

    public static void $r8$lambda$GvK00uElfYLpBvi_bqSrzcaE3Io(CredentialProviderCreatePublicKeyCredentialController controller) {
        controller.cancelled = true;
    }

    public Object result;

    public static void $r8$lambda$tMlp5CR9RweECHA2WWRJ6onKrVY(CredentialProviderCreatePublicKeyCredentialController controller, credentialresults.CreateCredentialResult value) {
        controller.result = value.data;
    }
}

// Stand-in for androidx.credentials' Play services controller CreatePasswordCredentialController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambdas hand the
// controller the result or error of its request.
package androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential;

public class CreatePasswordCredentialController {
    public credentials.CredentialRequest request;

    public static void $r8$lambda$XIRfo0sGk007R50jaDwwyr4p0aU(CreatePasswordCredentialController controller, credentials.CredentialRequest value) {
        controller.request = value;
    }

    public Exception error;

    public static void $r8$lambda$WH6ECyYb6jc96HjwWqEpztpN57k(CreatePasswordCredentialController controller, S0.d_2 error) {
        controller.error = error;
    }

    public Object result;

    public static void $r8$lambda$OS0365DccPc0kfp3Wy5TuxWjQM0(CreatePasswordCredentialController controller, credentialresults.CreateCredentialResult value) {
        controller.result = value.data;
    }

    public static void $r8$lambda$7i9HaVX2YtwwpdV3dLNEkUu8Gsg(CreatePasswordCredentialController controller, credentialerrors.CreateCredentialError value) {
        controller.error = value;
    }
}

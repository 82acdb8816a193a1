// Stand-in for androidx.credentials' Play services controller CreatePasswordCredentialController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambda hands the
// controller the error of its request.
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
}

// Stand-in for androidx.credentials' Play services controller CreatePublicKeyCredentialController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambda hands the
// controller the error of its request.
package androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential;

public class CreatePublicKeyCredentialController {
    public Exception error;

    public static void $r8$lambda$TIoKY2xikd5hwSIbqw_Kayv1nqw(CreatePublicKeyCredentialController controller, S0.d_2 error) {
        controller.error = error;
    }
}

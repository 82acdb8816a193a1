// Stand-in for androidx.credentials' Play services controller CreatePublicKeyCredentialController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambdas hand the
// controller the result or error of its request.
package androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential;

public class CreatePublicKeyCredentialController {
    public static void $r8$lambda$BRPev__kVq7w295qbsSiomk3uFU(credentials.CredentialCallback callback, credentialresult.ClearCredentialError error) {
        callback.onError(error);
    }

    public credentials.CredentialRequest request;

    public static void $r8$lambda$87J9bQWIR7JRQRUDAAURv25N6wY(CreatePublicKeyCredentialController controller, credentials.CredentialRequest value) {
        controller.request = value;
    }

    public Exception error;

    public static void $r8$lambda$TIoKY2xikd5hwSIbqw_Kayv1nqw(CreatePublicKeyCredentialController controller, S0.d_2 error) {
        controller.error = error;
    }

    public Object result;

    public static void $r8$lambda$7Pbaj8QY0qWYXijdVr1avx6m7cE(CreatePublicKeyCredentialController controller, credentialresults.CreateCredentialResult value) {
        controller.result = value.data;
    }

    public static void $r8$lambda$cXqt7RJ41JfjJIeUD7hpYzA5MEM(CreatePublicKeyCredentialController controller, credentialerrors.CreateCredentialError value) {
        controller.error = value;
    }
}

// Stand-in for androidx.credentials' Play services controller CreateDigitalCredentialController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambdas hand the
// controller the result or error of its request; the one-argument lambda marks the request cancelled.
package androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential;

public class CreateDigitalCredentialController {
    public credentials.CredentialRequest request;

    public static void $r8$lambda$274CEehyqW22xyQS_KeKm1ZXMUE(CreateDigitalCredentialController controller, credentials.CredentialRequest value) {
        controller.request = value;
    }

    public Exception error;

    public static void $r8$lambda$NdEOl_joMLAMc5d7oW9mmtxBZxM(CreateDigitalCredentialController controller, S0.d_2 error) {
        controller.error = error;
    }

    public boolean cancelled;

    public static void $r8$lambda$oEITb7BsTfA8aCvvb7LhtES9DOA(CreateDigitalCredentialController controller) {
        controller.cancelled = true;
    }

    public Object result;

    public static void $r8$lambda$tXDxXNPBCuBi_ksiC9MZKMgirus(CreateDigitalCredentialController controller, credentialerrors.CreateCredentialError value) {
        controller.error = value;
    }

    public static void $r8$lambda$RqyeA5QrqFE0W_Iky6IRdlNzPqk(CreateDigitalCredentialController controller, credentialresults.CreateCredentialResult value) {
        controller.result = value.data;
    }
}

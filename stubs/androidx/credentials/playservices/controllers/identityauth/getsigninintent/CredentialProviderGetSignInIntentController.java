// Stand-in for androidx.credentials' Play services controller CredentialProviderGetSignInIntentController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambdas hand the
// controller the result or error of its request; the one-argument lambda marks the request cancelled.
package androidx.credentials.playservices.controllers.identityauth.getsigninintent;

public class CredentialProviderGetSignInIntentController {
    public Object response;
    public Object pending;

    public static void $r8$lambda$jigFRmIFm0Qy9WlfkuNIm3MbEEk(CredentialProviderGetSignInIntentController controller, credentialresult.CredentialResponse value) {
        controller.response = value.credential;
    }

    public static void $r8$lambda$fNn2sods0o4EhIetJSRAYQ11CJQ(CredentialProviderGetSignInIntentController controller, kotlin.jvm.internal.Ref.ObjectRef<?> ref) {
        controller.error = (Exception) ref.element;
    }

    public static void $r8$lambda$qynShnDH1EKYkeaXnveY_I0znos(CredentialProviderGetSignInIntentController controller, credential.GetCredentialResult value) {
        controller.response = value.credential;
    }

    public static void $r8$lambda$Cmnu7D1xBd3C_XXquA4NODPoz0k(CredentialProviderGetSignInIntentController controller, credentialresult.CredentialProgress value) {
        controller.pending = value.pending;
    }

    public Exception error;

    public static void $r8$lambda$jsxFV4hfKXuy2KU6J4DRhMGwtcM(CredentialProviderGetSignInIntentController controller, S0.g_2 error) {
        controller.error = error;
    }

    public boolean cancelled;

    public static void $r8$lambda$0CceaXcXO808hVbG1PFwXNfQChw(CredentialProviderGetSignInIntentController controller) {
        controller.cancelled = true;
    }

    public Object result;

    public static void $r8$lambda$aHrcgRlEsXrMYr_nCfjpRjwptf4(CredentialProviderGetSignInIntentController controller, credentialresults.CredentialResult value) {
        controller.result = value.credential;
    }

    public static void $r8$lambda$nl5Mzv__Z8ZHY3fHuVyEJDFXtdA(CredentialProviderGetSignInIntentController controller, kotlin.jvm.internal.Ref.ObjectRef<?> value) {
        controller.error = (Exception) value.element;
    }

    public static void $r8$lambda$_5_l1Ep_bOqnbMrFOX5fEkkTmLA(CredentialProviderGetSignInIntentController controller, credentialerrors.CredentialError value) {
        controller.error = value;
    }

    public static void $r8$lambda$9XcfrpIuJxZmXvgaPPKqXQliVj0(CredentialProviderGetSignInIntentController controller, credentialerrors.SignInIntentError value) {
        controller.error = value;
    }
}

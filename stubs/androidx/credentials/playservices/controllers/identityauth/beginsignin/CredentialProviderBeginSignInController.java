// Stand-in for androidx.credentials' Play services controller CredentialProviderBeginSignInController under the R8 lambda names the code
// calls (this package is not in the served credentials-play-services-auth): the lambdas hand the
// controller the result or error of its request; the one-argument lambda marks the request cancelled.
package androidx.credentials.playservices.controllers.identityauth.beginsignin;

public class CredentialProviderBeginSignInController {
    public Object response;

    public static void $r8$lambda$_RaDe6ZUbrDHSJWX8gfn1FerUD0(CredentialProviderBeginSignInController controller, credentialresult.CredentialResponse value) {
        controller.response = value.credential;
    }

    public static void $r8$lambda$7zoW7PVK_eq8WIYlTX7GtGZEz6c(CredentialProviderBeginSignInController controller, credential.GetCredentialResult value) {
        controller.response = value.credential;
    }

    public static void $r8$lambda$bX94tmVfw35tJWeqEKGAQZzZkaQ(CredentialProviderBeginSignInController controller, kotlin.jvm.internal.Ref.ObjectRef<?> ref) {
        controller.error = (Exception) ref.element;
    }

    public Exception error;

    public static void $r8$lambda$n7aSE3U_rjxKeAFoZqoUaZPIb7o(CredentialProviderBeginSignInController controller, S0.g_2 error) {
        controller.error = error;
    }

    public boolean cancelled;

    public static void $r8$lambda$OYhwB46TeeE95vp_UZIRG4p_SnE(CredentialProviderBeginSignInController controller) {
        controller.cancelled = true;
    }

    public Object result;

    public static void $r8$lambda$g3Vvfv8fz2sC8IKs6dAYFNxPM9c(CredentialProviderBeginSignInController controller, credentialresults.CredentialResult value) {
        controller.result = value.credential;
    }

    public static void $r8$lambda$XYSM6gKR0lvMg_lQxjkap1gMtlI(CredentialProviderBeginSignInController controller, kotlin.jvm.internal.Ref.ObjectRef<?> value) {
        controller.error = (Exception) value.element;
    }

    public static void $r8$lambda$waf9J2Q2iu_Jv6ng6bWVjqCO3M4(CredentialProviderBeginSignInController controller, credentialerrors.CredentialError value) {
        controller.error = value;
    }
}

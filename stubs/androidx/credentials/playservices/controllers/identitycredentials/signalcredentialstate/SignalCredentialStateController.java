// Stand-in for androidx.credentials' Play services controller SignalCredentialStateController under the R8 lambda names the code calls
// (this package is not in a served credentials-play-services-auth): the lambda hands the callback the
// error the controller captured in the ref.
package androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate;

import credentials.CredentialCallback;
import kotlin.jvm.internal.Ref;

public class SignalCredentialStateController {
    public static void $r8$lambda$KrTtx6vXoS47G4MDU3Ul3ZfTkJ4(CredentialCallback callback, credential.CredentialState state) {
        callback.onResult(state);
    }

    public static void $r8$lambda$a1iprMjAVocEOB93f2u_yyTumBs(CredentialCallback callback, Ref.ObjectRef<?> ref) {
        callback.onError(ref.element);
    }
}

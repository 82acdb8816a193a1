// Stand-in for androidx.credentials' Play services controller CredentialProviderGetRestoreCredentialController under the R8 lambda names the code calls
// (this package is not in a served credentials-play-services-auth): each lambda hands the callback the
// error the controller captured in the ref, the 3-argument one on the executor.
package androidx.credentials.playservices.controllers.blockstore.getrestorecredential;

import credentials.CredentialCallback;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Ref;

public class CredentialProviderGetRestoreCredentialController {
    public static void $r8$lambda$vw_ntyNwI101GixVLVll1_GMkj4(CredentialCallback callback, Ref.ObjectRef<?> ref) {
        callback.onError(ref.element);
    }

    public static void $r8$lambda$Qr2yod4HQKAhMYR2yqtwdQMONlk(Executor executor, CredentialCallback callback, Ref.ObjectRef<?> ref) {
        executor.execute(() -> callback.onError(ref.element));
    }

    public static void $r8$lambda$LBZnVkbW_B8CRzdw0L5Xdm213kE(Z0.a_2 continuation, Object result) {
        continuation.a(result);
    }
}

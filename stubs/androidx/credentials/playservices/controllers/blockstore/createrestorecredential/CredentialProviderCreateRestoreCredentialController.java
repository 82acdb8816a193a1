// Stand-in for androidx.credentials' Play services controller CredentialProviderCreateRestoreCredentialController under the R8 lambda names the code calls
// (this package is not in a served credentials-play-services-auth): each lambda hands the callback the
// error the controller captured in the ref, the 3-argument one on the executor.
package androidx.credentials.playservices.controllers.blockstore.createrestorecredential;

import credentials.CredentialCallback;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Ref;

public class CredentialProviderCreateRestoreCredentialController {
    public static void $r8$lambda$eUq3UCbIYQWF59tCZiY4H25mYZU(CredentialCallback callback, Ref.ObjectRef<?> ref) {
        callback.onError(ref.element);
    }

    public static void $r8$lambda$m3eMPmtTcPuEZFWq6z54Iqoh7qc(Executor executor, CredentialCallback callback, Ref.ObjectRef<?> ref) {
        executor.execute(() -> callback.onError(ref.element));
    }
}

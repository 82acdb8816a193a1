/*
 * Builds one of three objects depending on kind. 0 gives a PreferenceWatcher and 1 gives a
 * ContextBoundHelper, both built from the context of the wrapped Ng_2. Any other value gives a
 * BackgroundTaskRunner built from Te_2.a and the wrapped re_2's value.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.LL;
import com.google.android.gms.internal.ads.Ng_2;
import com.google.android.gms.internal.ads.Se_2;
import com.google.android.gms.internal.ads.Te_2;
import com.google.android.gms.internal.ads.lC;
import com.google.android.gms.internal.ads.re_2;

import executors.BackgroundTaskRunner;
import helpers.ContextBoundHelper;

public final class SwitchingFactory implements LL {

    public final LL factory;
    /**
     * Picks the branch in zzb. The wrapped factory must be the type that branch casts to, or zzb
     * throws ClassCastException.
     */
    public final int kind;

    public SwitchingFactory(LL c, int i) {
        this.kind = i;
        this.factory = c;
    }

    @Override
    public final Object zzb() {
        switch (kind) {
            case 0:
                Context context = ((Ng_2) factory).a();
                return new PreferenceWatcher(context);
            case 1:
                Context context_2 = ((Ng_2) factory).a();
                return new ContextBoundHelper(context_2);
            default:
                Se_2 c = Te_2.a;
                lC.g(c);
                return new BackgroundTaskRunner(c, ((re_2) factory).a());
        }
    }
}

/*
 * Wraps handler dispatch with crash reporting. An Exception from handleMessage is reported to the
 * crash monitor and swallowed. A throwable escaping dispatch goes to VersionCheck, but only when
 * the monitor has a context and the flag is on, and is then rethrown.
 */
package app.ads;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import app.task.AdsServices;

import com.google.android.gms.internal.ads.Y9_2;

import handlers.BaseHandler;

import reporting.VersionCheck;

public final class SafeHandler extends BaseHandler {

    public SafeHandler(Looper looper, int type) {
        super(looper, type);
    }

    @Override
    public final void dispatch(Message message) {
        try {
            super.dispatch(message);
        } catch (Throwable th) {
            AdsServices services = AdsServices.INSTANCE;
            PollOutcome pollOutcome = services.pollOutcome;
            Context context = services.crashMonitor.context;
            if (context != null) {
                boolean enabled;
                try {
                    // A flag read that throws IllegalStateException counts as disabled, so the
                    // reporting step cannot replace the original throwable.
                    enabled = (boolean) Y9_2.b.o();
                } catch (IllegalStateException unused) {
                    enabled = false;
                }
                if (enabled) {
                    VersionCheck.handle(context, th);
                }
            }
            // Rethrown after reporting so the failure still propagates to the looper.
            throw th;
        }
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            super.handleMessage(message);
        } catch (Exception exc) {
            AdsServices.INSTANCE.crashMonitor.reportException("AdMobHandler.handleMessage", exc);
        }
    }
}

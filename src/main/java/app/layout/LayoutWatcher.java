/*
 * Listens for global layout on an activity and runs a DispatchRunnable of kind 5 on each layout
 * pass. The task runs inline when already on the main thread and is posted to a main-looper
 * handler otherwise. Both entry points return early when CrashShield reports this instance as
 * crashing, and hand any throwable to CrashShield instead of letting it escape.
 */
package app.layout;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import runnables.DispatchRunnable;
import safety.CrashShield;

public final class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public static final HashMap registry = new HashMap();
    /**
     * Held weakly so this listener does not keep a finished activity reachable.
     */
    public final WeakReference activityRef;
    public final Handler handler;
    public final AtomicBoolean scheduled;

    public LayoutWatcher(Activity activity) {
        activityRef = new WeakReference<>(activity);
        handler = new Handler(Looper.getMainLooper());
        scheduled = new AtomicBoolean(false);
    }

    public final void runLayoutCheck() {
        if (CrashShield.isCrashing(this))
            return;
        try {
            DispatchRunnable task = new DispatchRunnable(this, 5);
            Thread mainThread = Looper.getMainLooper().getThread();
            // Comparing thread identity lets layout callbacks on the main thread run without a
            // post delay.
            if (Thread.currentThread() != mainThread) {
                handler.post(task);
            } else {
                task.run();
            }
        } catch (Throwable th) {
            CrashShield.handleThrowable(this, th);
        }
    }

    @Override
    public final void onGlobalLayout() {
        if (CrashShield.isCrashing(this))
            return;
        try {
            runLayoutCheck();
        } catch (Throwable th) {
            CrashShield.handleThrowable(this, th);
        }
    }
}

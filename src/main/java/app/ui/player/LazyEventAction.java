package app.ui.player;

import callbacks.Invokable;
import outcome.NoResult;
import rum.LoadingTimeUpdate;
import tasks.PostedTask;

import android.view.View;

import com.datadog.android.rum.internal.domain.scope.RumRawEvent;

/**
 * For {@code action} 0, posts a task onto the host view so it runs after the current layout pass;
 * otherwise builds a loading-time update from a view loading-time event.
 */
public final class LazyEventAction implements Invokable {

    public final int action;
    public final Object host;
    public final boolean flag;

    public LazyEventAction(Object host, boolean flag, int action) {
        this.action = action;
        this.host = host;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                {
                    // host must be an OverlayHost for action 0. Posting queues the task on the
                    // view's message queue, so it runs after the current work, not inline.
                    View hostView = (OverlayHost) this.host;
                    hostView.post(new PostedTask(this.flag, hostView, 2));
                    // Returns the shared no-result instance, not the posted task's outcome.
                    return NoResult.INSTANCE;
                }
            default:
                {
                    RumRawEvent event = (RumRawEvent) this.host;
                    boolean value = this.flag;
                    // Any action other than 0 needs host to be an AddViewLoadingTime event, or a
                    // ClassCastException follows. The last two flags are opposites, so exactly one
                    // is true.
                    return new LoadingTimeUpdate(((RumRawEvent.AddViewLoadingTime) event).a, value, !value);
                }
        }
    }
}

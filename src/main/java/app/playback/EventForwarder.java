package app.playback;

import channels.EventChannel;
import channels.EventTarget;
import states.FilterState;
import states.MatchedState;
import states.UnmatchedState;

/**
 * Forwards each value to the {@link #target}: a matched state carrying the filter's value when
 * the {@link #filter} matches it, otherwise the unmatched state.
 */
public final class EventForwarder {

    public final ValueFilter filter;
    public final EventTarget target;

    public EventForwarder(ValueFilter filter, EventTarget target) {
        this.filter = filter;
        this.target = target;
    }

    /**
     * The matched state is built from filter.value(), which is read only when the filter matches.
     * A target that is not an EventChannel fails with ClassCastException.
     */
    public final void forward(Object event) {
        FilterState result;
        if (filter.matches(event)) {
            result = new MatchedState(filter.value());
        } else {
            // Every non-match sends the same shared unmatched instance.
            result = UnmatchedState.INSTANCE;
        }
        ((EventChannel) target).send(result);
    }
}

/*
 * Handles clicks for three behaviours and reads its two Object fields differently in each. Codes 0
 * and 1 expect a MediaPlayerView and a MediaControlView: they toggle the renderer, then redraw the
 * matching button from the renderer's new state. Any other code expects a SliderView and an
 * invokable that yields a Float, and applies that value to the slider.
 */
package app.ui.player;

import androidx.lifecycle.Y_2;

import renderers.MediaRenderer;
import sliders.SliderView;

import android.view.View;

/** Click listener for the player controls and the slider; {@code action} selects the behaviour. */
public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Holds a MediaPlayerView for codes 0 and 1 and a SliderView for any other code; a mismatch
     * fails the cast in onClick.
     */
    public final Object player;
    /**
     * Holds the MediaControlView for codes 0 and 1, and for other codes the invokable that
     * supplies the slider value.
     */
    public final Object analytics;

    public ControlClickListener(int action, Object player, Object analytics) {
        this.action = action;
        this.player = player;
        this.analytics = analytics;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                {
                    MediaPlayerView playerView = (MediaPlayerView) this.player;
                    MediaControlView controls = (MediaControlView) this.analytics;
                    MediaRenderer p = playerView.player;
                    // With no renderer attached the toggle is skipped, but the icon is still
                    // refreshed below.
                    if (p != null) p.togglePlayback();
                    MediaRenderer current = playerView.player;
                    // The renderer is read again after the toggle, so the icon reflects its actual
                    // state. With no renderer it falls back to false, which shows the play icon.
                    controls.setPlayPauseState(current != null ? current.isPlaying() : false);
                    // Signals the overlay that the user interacted, after the icon has been
                    // updated.
                    controls.controlsOverlay.onInteraction();
                    return;
                }
            case 1:
                {
                    MediaPlayerView playerView = (MediaPlayerView) this.player;
                    MediaControlView controls = (MediaControlView) this.analytics;
                    MediaRenderer p = playerView.player;
                    if (p != null) p.toggleMute();
                    MediaRenderer current = playerView.player;
                    controls.setMuteState(current != null ? current.isMuted() : false);
                    controls.controlsOverlay.onInteraction();
                    return;
                }
            default:
                {
                    SliderView slider = (SliderView) this.player;
                    // The result is unboxed from Float, so a null from the invokable would throw a
                    // NullPointerException.
                    float floatValue = (Float) ((Y_2) this.analytics).invoke();
                    SliderView.applyValue(slider.target, slider.state, floatValue);
                    return;
                }
        }
    }
}

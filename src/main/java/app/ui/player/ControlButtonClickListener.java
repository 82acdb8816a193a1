/*
 * Routes a click to one of the control view's actions, chosen by the code fixed at construction.
 * The control view gives its mute, UI-toggle and back buttons codes 0, 1 and 2, and gives itself
 * code 3.
 */
package app.ui.player;

import android.view.View;

/** Click listener for the control view's buttons and background; {@code action} selects which. */
public final class ControlButtonClickListener implements View.OnClickListener {
    public final int action;
    public final MediaControlView control;

    public ControlButtonClickListener(MediaControlView control, int action) {
        this.action = action;
        this.control = control;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 runs forwardAction, 1 runs uiState and 2 runs backAction, so the mute button,
        // which is registered with 0, triggers forwardAction.
        switch (action) {
            case 0:
                {
                    control.forwardAction.invoke();
                    return;
                }
            case 1:
                {
                    control.uiState.invoke();
                    return;
                }
            case 2:
                {
                    control.backAction.invoke();
                    return;
                }
            default:
                // Every other code, including the 3 that the control view sets on itself, hands
                // the tap to the overlay's handleTap.
                ControlsOverlay.handleTap(control.controlsOverlay);
                return;
        }
    }
}

/*
 * Runs one of the control view's three actions when clicked, picked by an integer code fixed at
 * construction: 0 runs forwardAction and 1 runs uiState.
 */
package app.ui.player;

import android.view.View;

/** Click listener that runs one of the controls' actions, chosen by {@code action}. */
public final class PlayerActionClickListener implements View.OnClickListener {
    public final int action;
    public final MediaControlView controls;

    public PlayerActionClickListener(MediaControlView controls, int action) {
        this.action = action;
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                {
                    controls.forwardAction.invoke();
                    return;
                }
            case 1:
                {
                    controls.uiState.invoke();
                    return;
                }
            // Any code other than 0 or 1 runs backAction, so unexpected codes still end in the
            // back action.
            default:
                {
                    controls.backAction.invoke();
                    return;
                }
        }
    }
}

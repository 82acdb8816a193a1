/*
 * Builds a black, full-size player frame from two stacked full-size children: a media container
 * behind and a controls overlay in front that starts fully transparent. The overlay holds a mute
 * button at top-end, a hidden fullscreen button at the centre, and a bottom-end row with the UI
 * toggle, play/pause and back buttons. Clicks go through ControlButtonClickListener codes to the
 * three supplied actions, or to the overlay's tap handler. The three setters swap a button's icon
 * and its content description together, so spoken text matches the icon.
 */
package app.ui.player;

import common.Dimensions;
import insets.InsetsHandler;
import app.internal.DeferredAction;
import app.push.MultiCallback;
import spacing.EdgeSpacing;
import viewsupport.InsetsCompat;
import viewsupport.ViewRegistry;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.WeakHashMap;

public final class MediaControlView extends FrameLayout {
    public final FrameLayout mediaContainer;
    public final ImageView muteButton;
    public final ImageView fullscreenButton;
    public final ControlsOverlay controlsOverlay;
    public final LinearLayout buttonRow;
    /**
     * Stored from showMuteFlag; the mute button's visibility in the constructor comes from the
     * separate showMuteButton argument.
     */
    public final boolean showMute;
    public final boolean showFullscreen;

    /**
     * Run by ControlButtonClickListener code 2, which is attached to the back button.
     */
    public final ControlAction backAction;
    /**
     * Run by ControlButtonClickListener code 0, which is attached to the mute button.
     */
    public final ControlAction forwardAction;
    /**
     * Run by ControlButtonClickListener code 1, which is attached to the UI toggle button.
     */
    public final DeferredAction uiState;
    public final ImageView playPauseButton;
    public final ImageView backButton;
    /** The system insets last applied to the buttons. */
    public D0.b_2 insets = D0.b_2.NONE;

    /** Minimum touch target size for accessibility compliance (48x48dp). */
    private static final float MIN_TOUCH_TARGET_SIZE_DP = 48f;

    /** Spacing between buttons (12dp). */
    private static final float BUTTON_SPACING_DP = 12f;

    public EdgeSpacing layoutMode = EdgeSpacing.DEFAULT;

    public MediaControlView(
            Context context,
            boolean showMuteButton,
            boolean showUiButton,
            boolean showBackButton,
            boolean showMuteFlag,
            boolean showFullScreenFlag,
            ControlAction backPress,
            ControlAction forwardPress,
            DeferredAction uiVisibilityChange) {
        super(context);

        showMute = showMuteFlag;
        showFullscreen = showFullScreenFlag;
        backAction = backPress;
        forwardAction = forwardPress;
        uiState = uiVisibilityChange;

        // Set black background
        setBackgroundColor(Color.BLACK);

        // Media container (full-screen media display area) - always behind controls overlay
        mediaContainer = new FrameLayout(context);
        InsetsHandler insetsHandler = new InsetsHandler(19);
        WeakHashMap viewMap = ViewRegistry.views;
        // Gives the media container its own insets listener, separate from the one installed on
        // the overlay below.
        InsetsCompat.setListener(mediaContainer, insetsHandler);
        // Added first, so the FrameLayout draws it beneath the overlay added next.
        addView(mediaContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Controls overlay (full-screen overlay for buttons, separate from media container)
        controlsOverlay = new ControlsOverlay(context);
        // Alpha 0 keeps the overlay laid out and able to receive touches, unlike GONE, so it can
        // be faded in without a relayout.
        controlsOverlay.setAlpha(0f); // Initially hidden
        // The overlay's insets listener is bound to this view, which lets inset changes reach the
        // buttons placed on the overlay.
        InsetsCompat.setListener(controlsOverlay, new MultiCallback(this, 7));
        addView(controlsOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Both sizes come from the value 48 once the cast drops the fraction, so the corner
        // buttons, row buttons and centre button all share one square size.
        int minTouchTargetSizePx = Dimensions.dpToPx((int) MIN_TOUCH_TARGET_SIZE_DP, context);
        int fullScreenButtonSizePx = Dimensions.dpToPx((int) 48f, context);

        // Mute button (top-right)
        int margin = Dimensions.dpToPx(8, context); // 8dp margin from edges
        muteButton = new ImageView(context);
        muteButton.setImageResource(com.drarotor.app.R.drawable.player_mute);
        muteButton.setContentDescription(context.getString(com.drarotor.app.R.string.player_mute));
        muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        muteButton.setVisibility(showMuteButton ? VISIBLE : GONE);
        // Code 0 makes a tap on the mute button run forwardAction.
        muteButton.setOnClickListener(new ControlButtonClickListener(this, 0));
        FrameLayout.LayoutParams muteButtonParams = new FrameLayout.LayoutParams(
                minTouchTargetSizePx, minTouchTargetSizePx, Gravity.TOP | Gravity.END);
        muteButtonParams.setMargins(margin, margin, margin, margin);
        controlsOverlay.addView(muteButton, muteButtonParams);

        // Fullscreen button (center)
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(com.drarotor.app.R.drawable.player_exit_fullscreen);
        fullscreenButton.setContentDescription(
                context.getString(com.drarotor.app.R.string.player_exit_fullscreen));
        fullscreenButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Starts GONE with no click listener; setFullscreenState changes only its icon and text,
        // never its visibility.
        fullscreenButton.setVisibility(GONE); // Hidden by default
        FrameLayout.LayoutParams fullscreenButtonParams = new FrameLayout.LayoutParams(
                fullScreenButtonSizePx, fullScreenButtonSizePx, Gravity.CENTER);
        controlsOverlay.addView(fullscreenButton, fullscreenButtonParams);

        // Bottom-end button row (UI visibility + pause/play + back)
        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        // Every button in the row reuses the minimum touch-target size.
        int buttonSize = minTouchTargetSizePx;
        int rowMargin = Dimensions.dpToPx(12, context);
        // Despite its name this is 12dp, taken from BUTTON_SPACING_DP, and it is used as the gap
        // before each button after the first.
        int margin16 = Dimensions.dpToPx((int) BUTTON_SPACING_DP, context);

        // UI visibility toggle (leftmost, optional)
        ImageView uiButton = new ImageView(context);
        uiButton.setImageResource(com.drarotor.app.R.drawable.player_toggle_ui);
        uiButton.setContentDescription(context.getString(com.drarotor.app.R.string.player_toggle_ui));
        uiButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A GONE child takes no space in a LinearLayout, its margins included, so the row shrinks
        // to fit only the visible buttons.
        uiButton.setVisibility(showUiButton ? VISIBLE : GONE);
        uiButton.setOnClickListener(new ControlButtonClickListener(this, 1));
        LinearLayout.LayoutParams uiParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        buttonRow.addView(uiButton, uiParams);

        // Pause/play button (center, initially hidden)
        playPauseButton = new ImageView(context);
        playPauseButton.setImageResource(com.drarotor.app.R.drawable.player_pause);
        playPauseButton.setContentDescription(context.getString(com.drarotor.app.R.string.player_pause));
        playPauseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Starts GONE, and the constructor gives it no click listener.
        playPauseButton.setVisibility(GONE);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        // Only the start margin is set, so the gap goes between neighbours and the leftmost button
        // sits flush with the row's edge.
        mainParams.setMarginStart(margin16);
        buttonRow.addView(playPauseButton, mainParams);

        // Back button (rightmost, optional)
        backButton = new ImageView(context);
        backButton.setImageResource(com.drarotor.app.R.drawable.player_back);
        backButton.setContentDescription(context.getString(com.drarotor.app.R.string.player_back));
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setVisibility(showBackButton ? VISIBLE : GONE);
        // Code 2 makes a tap on the back button run backAction.
        backButton.setOnClickListener(new ControlButtonClickListener(this, 2));
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        backParams.setMarginStart(margin16);
        buttonRow.addView(backButton, backParams);

        // Add buttonRow to controlsOverlay at the bottom-end corner
        FrameLayout.LayoutParams buttonRowParams =
                new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.END);
        // Top, bottom and start use the 12dp row margin, while the end uses the 8dp margin so the
        // row aligns with the mute button above it.
        buttonRowParams.setMargins(rowMargin, rowMargin, margin, rowMargin);
        controlsOverlay.addView(buttonRow, buttonRowParams);

        // Code 3 is not matched by any case, so clicks on this view fall through to
        // ControlsOverlay.handleTap.
        setOnClickListener(new ControlButtonClickListener(this, 3));
    }

    /**
     * Updates the play/pause button icon state.
     *
     * @param isPlaying Whether video is currently playing
     */
    public final void setPlayPauseState(boolean isPlaying) {
        // When playing, the pause icon and pause text appear, because they describe what the next
        // tap does; when not playing, play is shown. The description is null if the button has no
        // context.
        if (playPauseButton != null) {
            playPauseButton.setImageResource(
                    isPlaying ? com.drarotor.app.R.drawable.player_pause : com.drarotor.app.R.drawable.player_play);
            if ((playPauseButton != null)) {
                String description;
                if (!(playPauseButton != null)) {
                    description = null;
                } else {
                    Context buttonContext = playPauseButton.getContext();
                    description = buttonContext != null ? buttonContext.getString(isPlaying ? com.drarotor.app.R.string.player_pause : com.drarotor.app.R.string.player_play) : null;
                }
                playPauseButton.setContentDescription(description);
            }
        }
    }

    /**
     * Updates the mute button icon state.
     *
     * @param isMuted Whether the media is currently muted
     */
    public final void setMuteState(boolean isMuted) {
        // A muted state shows the unmute icon and text, and an unmuted state shows mute. The text
        // is resolved through this view's context rather than the button's.
        muteButton.setImageResource(isMuted ? com.drarotor.app.R.drawable.player_unmute : com.drarotor.app.R.drawable.player_mute);
        muteButton.setContentDescription(
                getContext().getString(isMuted ? com.drarotor.app.R.string.player_unmute : com.drarotor.app.R.string.player_mute));
    }

    /**
     * Updates the fullscreen state.
     *
     * @param isFullscreen Whether currently in fullscreen
     */
    public final void setFullscreenState(boolean isFullscreen) {
        // Fullscreen shows the exit icon and text, and otherwise the enter-fullscreen pair; the
        // button's GONE or VISIBLE state is left as it is.
        if (fullscreenButton != null) {
            fullscreenButton.setImageResource(
                    isFullscreen ? com.drarotor.app.R.drawable.player_exit_fullscreen : com.drarotor.app.R.drawable.player_fullscreen);
            if ((fullscreenButton != null)) {
                String description;
                if (!(fullscreenButton != null)) {
                    description = null;
                } else {
                    Context buttonContext = fullscreenButton.getContext();
                    description =
                            buttonContext != null
                                    ? buttonContext.getString(isFullscreen ? com.drarotor.app.R.string.player_exit_fullscreen : com.drarotor.app.R.string.player_fullscreen)
                                    : null;
                }
                fullscreenButton.setContentDescription(description);
            }
        }
    }

    /**
     * Returns the media container.
     *
     * @return The media container FrameLayout
     */
    public final FrameLayout getMediaContainer$clevertap_core_release() {
        // Returns the container created in the constructor, which sits beneath the controls
        // overlay.
        return mediaContainer;
    }
}

/*
 * Applies system bar insets to MediaControlView's controls overlay and checks the margins its
 * insets listener gives the mute button and the button row. Each expected value is the inset on
 * that edge plus a base margin in dp, converted with Dimensions.dpToPx for the test context.
 */
package app.ui.player

import android.graphics.Insets
import android.view.WindowInsets
import android.widget.FrameLayout
import common.Dimensions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The window insets listener MediaControlView sets on its overlay (app.push.MultiCallback kind 7). */
@RunWith(RobolectricTestRunner::class)
class MediaControlViewInsetsTest {
    @Test
    fun systemBarInsetsMoveTheButtonsInFromTheEdges() {
        val context = RuntimeEnvironment.getApplication()
        val view = MediaControlView(context, true, true, true, true, true, null, null, null)
        val insets = WindowInsets.Builder()
            .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
            .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 10, 30)).build()
        // The insets are a status bar of 24 on top, and a navigation bar of 10 on the right and 30
        // at the bottom.
        view.controlsOverlay.dispatchApplyWindowInsets(insets)

        val dp8 = Dimensions.dpToPx(8, context)
        val dp12 = Dimensions.dpToPx(12, context)
        val mute = view.muteButton.layoutParams as FrameLayout.LayoutParams
        // The mute button takes the top and right insets, 24 + 8dp and 10 + 8dp, and keeps plain
        // 8dp on the left and bottom.
        assertEquals(listOf(dp8, 24 + dp8, 10 + dp8, dp8), listOf(mute.leftMargin, mute.topMargin, mute.rightMargin, mute.bottomMargin))
        val row = view.buttonRow.layoutParams as FrameLayout.LayoutParams
        // The row takes the right and bottom insets, 10 + 8dp and 30 + 12dp, over a 12dp base on
        // the other edges.
        assertEquals(listOf(dp12, dp12, 10 + dp8, 30 + dp12), listOf(row.leftMargin, row.topMargin, row.rightMargin, row.bottomMargin))
    }
}

/*
 * Checks that ListenerAdapter hands window insets to the behaviours of a CoordinatorLayout's
 * children in order, and stops at the first behaviour that returns consumed insets.
 */
package app.camera.compat

import android.graphics.Insets
import android.view.View
import android.view.WindowInsets
import androidx.coordinatorlayout.widget.CoordinatorLayout
import coordinator.ChildLayoutParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import viewcompat.InsetsWrapper

@RunWith(RobolectricTestRunner::class)
class ListenerAdapterInsetsTest {
    @Test
    fun insetsGoToChildBehaviorsUntilOneConsumesThem() {
        val context = RuntimeEnvironment.getApplication()
        val layout = CoordinatorLayout(context)
        val seen = mutableListOf<String>()
        // Each child records its name when its behaviour sees the insets, then either passes them
        // through or returns consumed ones.
        fun child(name: String, consumes: Boolean) = View(context).apply {
            fitsSystemWindows = true
            layout.addView(this)
            layoutParams = ChildLayoutParams(0, 0).apply {
                behavior = object : CoordinatorLayout.Behavior<View>() {
                    override fun onApplyWindowInsets(coordinatorLayout: CoordinatorLayout, child: View, insets: InsetsWrapper): InsetsWrapper {
                        seen += name
                        return if (consumes) InsetsWrapper(WindowInsets.CONSUMED) else insets
                    }
                }
            }
        }
        child("a", false)
        child("b", true)
        child("c", false)
        // A 24-pixel top system-window inset, so the insets are not already empty before dispatch.
        val insets = InsetsWrapper(WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build())
        val result = ListenerAdapter(layout).onApplyInsets(layout, insets)
        // Child c comes after b, which consumed the insets, so c never sees them; the returned
        // insets are the consumed ones.
        assertEquals(listOf("a", "b"), seen)
        assertTrue(result.impl.isConsumed())
        assertEquals(insets, layout.n)
    }
}

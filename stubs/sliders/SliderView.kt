// Stand-in for sliders.SliderView, a renamed slider: applyValue keeps the value in its state and shows it on the
// target bar (0 to 1 of its range).
package sliders

import android.widget.ProgressBar
import java.util.concurrent.atomic.AtomicReference

class SliderView(@JvmField val target: ProgressBar, @JvmField val state: AtomicReference<Float>) {
    companion object {
        @JvmStatic
        fun applyValue(target: ProgressBar, state: AtomicReference<Float>, value: Float) {
            state.set(value)
            target.progress = (value * target.max).toInt()
        }
    }
}

// Stand-in for tasks.PostedTask, a merged runnable (renamed) posted onto a view: kind 2 shows the view or hides it.
package tasks

import android.view.View

class PostedTask(@JvmField val flag: Boolean, @JvmField val view: View, @JvmField val kind: Int) : Runnable {
    override fun run() {
        view.visibility = if (flag) View.VISIBLE else View.GONE
    }
}

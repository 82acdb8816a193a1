// Stand-in for actions.ViewAction, an in-app media view's click action (an R8-merged lambda; kind tells which): holds the view.
package actions

import android.view.View

class ViewAction(@JvmField val view: View, @JvmField val kind: Int)

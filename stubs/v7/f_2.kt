// Stand-in for v7.f_2, Datadog's view target under its R8 name: the view, held weakly.
package v7

import android.view.View
import java.lang.ref.WeakReference

class f_2(@JvmField val viewRef: WeakReference<View?>)

// Stand-in for o1.g_2, an R8-named helper around a TextView.
package o1

import android.widget.TextView

class g_2(@JvmField val view: TextView)

// Stand-in for F9.b_2, an R8-named Play services API client built from a context and its options.
package F9

import android.content.Context

class b_2(@JvmField val context: Context?, @JvmField val options: g9.a_2)

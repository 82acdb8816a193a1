// Stand-in for K.K_2, datatransport's CCT backend response (R8 name): status code, redirect URL, next request wait.
package K

import java.net.URL

class K_2(@JvmField val a: Int, @JvmField val b: URL?, @JvmField val c: Long)

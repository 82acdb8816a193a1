// Stand-in for ig.c_2, kotlinx.coroutines' HandlerContext under its R8 name: c is the handler it posts to.
package ig

import android.os.Handler

class c_2(@JvmField val c: Handler)

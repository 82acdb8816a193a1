// Stand-in for camera2 compat's session configuration (renamed): the handler its callbacks run on.
package camera

import android.os.Handler

class SessionConfig(@JvmField val handler: Handler?)

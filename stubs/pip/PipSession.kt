// Stand-in for CleverTap's picture-in-picture session (renamed): its callbacks.
package pip

import app.core.PipCallbackContext

class PipSession(@JvmField val callbacks: PipCallbackContext)

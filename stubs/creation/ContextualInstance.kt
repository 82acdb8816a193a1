// Stand-in for a dependency-injected instance (renamed): its context and options.
package creation

import android.content.Context

class ContextualInstance(val context: Context, val options: InstanceOptions)

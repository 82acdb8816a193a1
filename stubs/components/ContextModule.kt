// Stand-in for a dependency-injection module holding the context (renamed).
package components

import android.content.Context

class ContextModule(@JvmField val context: Context)

// Stand-in for helpers.ContextBoundHelper, a renamed ads SDK helper bound to the app's context.
package helpers

import android.content.Context

class ContextBoundHelper(val context: Context)

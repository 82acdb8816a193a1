// Stand-in for app.scopes.Scopes, the renamed CoroutineScope factory.
package app.scopes

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

object Scopes {
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

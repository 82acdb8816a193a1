// Stand-in for a renamed inbox refresh controller: its host's stored load state.
package refresh

import kotlinx.coroutines.flow.MutableStateFlow

class RefreshController(@JvmField val host: Host) {
    class Host(@JvmField val store: MutableStateFlow<Any?>)
}

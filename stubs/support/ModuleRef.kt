// Stand-in for support.ModuleRef, Firebase Messaging's metadata/RPC module (renamed): holds the provider, messaging and handle.
package support

import com.google.firebase.messaging.FirebaseMessaging
import handles.ComponentHandle
import providers.ComponentProvider

class ModuleRef(
    @JvmField val provider: ComponentProvider,
    @JvmField val messaging: FirebaseMessaging,
    @JvmField val handle: ComponentHandle,
)

// Stand-in for components.ComponentHolder, a Firebase component container (renamed): the app it belongs to.
package components

import firebase.AppHandle

class ComponentHolder(@JvmField val app: AppHandle)

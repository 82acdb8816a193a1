// Stand-in for a dependency-injected manager (renamed): its context and dependency.
package components

import android.content.Context

class ManagerImpl(val context: Context, val dependency: Dependency)

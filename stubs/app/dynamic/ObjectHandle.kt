// Stand-in for app.dynamic.ObjectHandle, Play services' renamed ObjectWrapper: wraps a context for a remote call.
package app.dynamic

import android.content.Context

class ObjectHandle(@JvmField val context: Context)

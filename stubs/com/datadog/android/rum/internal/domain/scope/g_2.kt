// Stand-in for an R8-named Datadog RUM scope (domain.scope.g_2): D is the key it is stored under.
package com.datadog.android.rum.internal.domain.scope

class g_2(@JvmField val D: Any?)

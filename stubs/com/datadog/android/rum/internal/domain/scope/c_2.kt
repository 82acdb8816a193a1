// Stand-in for an R8-named Datadog RUM resource lambda (com.datadog.android.rum.internal.domain.scope.c_2): its resource key c.
package com.datadog.android.rum.internal.domain.scope

class c_2(@JvmField val c: Any?)

// Stand-in for androidx.lifecycle.G_2, LifecycleOwner under its R8 name: the served interface.
package androidx.lifecycle

typealias G_2 = LifecycleOwner

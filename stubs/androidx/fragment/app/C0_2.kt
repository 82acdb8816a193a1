// Stand-in for androidx.fragment.app.C0_2, SpecialEffectsController.Operation under its R8 name: c the fragment it
// acts on (its enter-transition callback), c(effect) completes one of its effects.
package androidx.fragment.app

import androidx.core.app.SharedElementCallback

class C0_2(@JvmField val c: Target) {
    class Target(@JvmField var enterTransitionCallback: SharedElementCallback?)

    @JvmField val effects = ArrayList<d_2>()

    fun c(effect: d_2) {
        effects.remove(effect)
    }
}

// Stand-in for androidx.fragment.app.q0_2, FragmentTransition under its R8 name: a the platform transition impl (the served class).
package androidx.fragment.app

object q0_2 {
    @JvmField val a: FragmentTransitionImpl = FragmentTransitionCompat21()
}

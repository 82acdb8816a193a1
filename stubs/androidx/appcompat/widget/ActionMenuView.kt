// Stand-in for appcompat's ActionMenuView (not on the class path; the code reads its R8 fields): A the
// item-click listener, v the menu callback.
package androidx.appcompat.widget

class ActionMenuView {
    @JvmField
    var A: p.m_2? = null

    @JvmField
    var v: o.k? = null
}

// Stand-in for Material's BottomSheetBehavior under the R8 names the code uses (material kept off the class path): the insets it applies (w top inset, v bottom inset, m gesture inset), which insets it applies (o, p, q, s, t, u) and O() which updates its peek height.
package com.google.android.material.bottomsheet

import android.view.View

class BottomSheetBehavior<V : View> {
    @JvmField var w: Int = 0
    @JvmField var v: Int = 0
    @JvmField var m: Int = 0
    @JvmField var o: Boolean = false
    @JvmField var p: Boolean = false
    @JvmField var q: Boolean = false
    @JvmField var s: Boolean = false
    @JvmField var t: Boolean = false
    @JvmField var u: Boolean = false
    @JvmField var peekHeight: Int = 0
    @JvmField var basePeekHeight: Int = 0

    fun O() {
        peekHeight = basePeekHeight + v + m
    }
}

// Stand-in for internal.ads.qg_2 / Xe_2 / db_2, obfuscated Play services ads view helpers: a view that
// listens for global layouts, the helper that registers one on a view's observer (holding the view
// weakly), and the view-helper type.
package com.google.android.gms.internal.ads

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

abstract class qg_2(context: Context) : View(context), ViewTreeObserver.OnGlobalLayoutListener

class Xe_2(view: qg_2, private val listener: qg_2) {
    @JvmField val a: WeakReference<View> = WeakReference(view)

    fun m1(observer: ViewTreeObserver) {
        observer.addOnGlobalLayoutListener(listener)
    }
}

class db_2

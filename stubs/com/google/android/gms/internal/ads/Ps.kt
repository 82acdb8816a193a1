// Stand-in for com.google.android.gms.internal.ads.Ps, the Mobile Ads click-signal collector (R8-named): appends the click signals it collects for a view as the "ms" parameter.
package com.google.android.gms.internal.ads

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View

class Ps(private val signals: (Context, View, Activity?) -> String) {
    fun a(uri: Uri, context: Context, view: View, activity: Activity?): Uri =
        uri.buildUpon().appendQueryParameter("ms", signals(context, view, activity)).build()
}

// Stand-in for the ads SDK's NativeAdView (an ad service: nothing is served): a frame with its remote delegate `b`, none here.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.internal.ads.va_2

class NativeAdView(context: Context) : FrameLayout(context) {
    @JvmField var b: va_2? = null
}

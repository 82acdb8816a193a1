// Stand-in for com.google.android.gms.internal.ads.zzcee, a Mobile Ads signal request (R8-named): its four values.
package com.google.android.gms.internal.ads

class zzcee(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?)

// Stand-in for com.google.android.gms.internal.ads.u6_2, the Mobile Ads click-signal failure (R8-named).
package com.google.android.gms.internal.ads

class u6_2(message: String?) : Exception(message)

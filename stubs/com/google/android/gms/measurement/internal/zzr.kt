// Stand-in for com.google.android.gms.measurement.internal.zzr, app measurement's app request (R8-named): the app id a and its consent string s.
package com.google.android.gms.measurement.internal

class zzr(@JvmField val a: String?, @JvmField val s: String?)

// Stand-in for com.google.android.gms.measurement.internal.zzao, app measurement's parcelled bundle (R8-named).
package com.google.android.gms.measurement.internal

import android.os.Bundle

class zzao(@JvmField val bundle: Bundle?)

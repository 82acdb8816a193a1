// Stand-in for Xc.c_2, a plugin's pending intent-sender request (R8 name): a the activity, b the method result.
package Xc

import android.app.Activity
import channels.ResultCallback

class c_2(@JvmField val a: Activity, @JvmField val b: ResultCallback)

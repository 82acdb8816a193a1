// Stand-in for tb.b_2, Firebase App Check's Play Integrity provider (R8 name): a the cloud project number, b the
// integrity manager.
package tb

import com.google.android.play.core.integrity.IntegrityManager

class b_2(@JvmField val a: Number, @JvmField val b: IntegrityManager)

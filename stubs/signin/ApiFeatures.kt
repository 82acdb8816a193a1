// Stand-in for Play services' API metadata (renamed): metadata() a parcelable marking the call.
package signin

import android.os.Bundle
import android.os.Parcelable

object ApiFeatures {
    @JvmStatic
    fun metadata(): Parcelable = Bundle()
}

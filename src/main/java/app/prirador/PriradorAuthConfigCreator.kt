/*
 * Rebuilds a PriradorAuthConfig from a Parcel by reading an int flag, two strings and an enum name
 * in that order, which must match the order they were written.
 */
package app.prirador

import android.os.Parcel
import android.os.Parcelable
import app.onetap.response.DeviceFingerprintMode
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig

class PriradorAuthConfigCreator : Parcelable.Creator<PriradorAuthConfig> {
  override fun createFromParcel(source: Parcel): PriradorAuthConfig {
    // Any nonzero int reads as true, null strings become empty, and a missing mode name falls back
    // to NONE, though an unknown name makes valueOf throw.
    return PriradorAuthConfig(
      source.readInt() != 0,
      source.readString() ?: "",
      source.readString() ?: "",
      DeviceFingerprintMode
        .valueOf(source.readString() ?: DeviceFingerprintMode.NONE.name),
    )
  }

  override fun newArray(size: Int) = arrayOfNulls<PriradorAuthConfig>(size)
}

/*
 * Rebuilds a VerifiedContact from a Parcel by reading token, id, contact type code, investigation
 * id and retry count in fixed order; a null at any of the three string positions throws
 * IllegalArgumentException instead of yielding a partial object.
 */
package app.prirador

import android.os.Parcel
import android.os.Parcelable
import com.prirador.v2.android.sdk.view.models.VerifiedContact

class VerifiedContactCreator : Parcelable.Creator<VerifiedContact> {
  override fun createFromParcel(parcel: Parcel): VerifiedContact {
    val token = parcel.readString() ?: throw IllegalArgumentException("error in parsing")
    val waId = parcel.readString() ?: throw IllegalArgumentException("error in parsing")
    // Code 1 means EMAIL; 0 and any unknown code both give PHONE.
    val contactType = when (parcel.readInt()) {
      0 -> ContactType.PHONE
      1 -> ContactType.EMAIL
      else -> ContactType.PHONE
    }
    val investigationId = parcel.readString() ?: throw IllegalArgumentException("")
    val res = VerifiedContact(token, waId, contactType, investigationId)
    // retryCount is the last value in the parcel and is set after construction.
    res.retryCount = parcel.readInt()

    return res
  }

  override fun newArray(size: Int) = arrayOfNulls<VerifiedContact>(size)
}

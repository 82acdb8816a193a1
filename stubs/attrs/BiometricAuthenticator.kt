// Stand-in for attrs.BiometricAuthenticator, a renamed tint-aware TypedArray wrapper (appcompat's
// TintTypedArray): obtains a view's styled attributes and reads colour state lists from them.
package attrs

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet

class BiometricAuthenticator(private val context: Context, @JvmField val array: TypedArray) {
    fun getColorStateList(index: Int): ColorStateList? = array.getColorStateList(index)

    fun recycle() {
        array.recycle()
    }

    companion object {
        @JvmStatic
        fun obtain(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): BiometricAuthenticator =
            BiometricAuthenticator(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
    }
}

// Stand-in for compat.SdkStorageHolder, a renamed ViewCompat helper: keeps a view's attribute data for
// the layout inspector (API 29+).
package compat

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.View

object SdkStorageHolder {
    @JvmStatic
    fun saveAttributeData(view: View, context: Context, styleable: IntArray, set: AttributeSet?, array: TypedArray, defStyleAttr: Int) {
        if (Build.VERSION.SDK_INT >= 29) {
            view.saveAttributeDataForStyleable(context, styleable, set, array, defStyleAttr, 0)
        }
    }
}

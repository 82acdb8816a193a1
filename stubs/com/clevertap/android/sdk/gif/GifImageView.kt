// Stand-in for CleverTap's GifImageView (its AAR is kept off the class path): an ImageView that shows the GIF's bytes.
package com.clevertap.android.sdk.gif

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView

class GifImageView(context: Context) : ImageView(context) {
    fun setBytes(bytes: ByteArray) = setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
}

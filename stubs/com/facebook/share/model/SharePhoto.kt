// Stand-in for the Facebook SDK's SharePhoto (facebook-share is not served): a photo given as a bitmap or an image URL.
package com.facebook.share.model

import android.graphics.Bitmap
import android.net.Uri

class SharePhoto(@JvmField val bitmap: Bitmap?, @JvmField val imageUrl: Uri?)

// Stand-in for Facebook's SharePhotoContent (not served): the photos to share.
package com.facebook.share.model

class SharePhotoContent(val photos: List<android.net.Uri> = emptyList())

// Stand-in for Facebook's share bundle builders (renamed): the content's photos and the call id as a bundle.
package sharebundle

import android.os.Bundle
import com.facebook.share.model.SharePhotoContent
import java.util.UUID

object ShareBundles {
    @JvmStatic
    fun createParameterBundle(content: SharePhotoContent, callId: UUID): Bundle? = Bundle().apply {
        putString("call_id", callId.toString())
        putStringArrayList("media", ArrayList(content.photos.map { it.toString() }))
    }

    @JvmStatic
    fun createLegacyBundle(content: SharePhotoContent, callId: UUID): Bundle? = Bundle().apply {
        putString("call_id", callId.toString())
        putStringArrayList("PHOTOS", ArrayList(content.photos.map { it.toString() }))
    }
}

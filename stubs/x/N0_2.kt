// Stand-in for x.N0_2, CameraX's ZslControlImpl (R8 name): c keeps the latest images (three), closing the oldest.
package x

import android.media.Image
import java.util.ArrayDeque

class N0_2 {
    class Ring {
        @JvmField val images = ArrayDeque<Image>()

        fun l(image: Image) = synchronized(images) {
            images.addLast(image)
            if (images.size > 3) images.removeFirst().close()
        }
    }

    @JvmField val c = Ring()
}

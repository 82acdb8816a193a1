// Stand-in for K.n0_2, CameraX's ImageReaderProxy (R8 name): the latest image, or null when none is ready.
package K

import android.media.Image

interface n0_2 {
    fun acquireLatestImage(): Image?
}

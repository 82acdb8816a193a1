// Stand-in for images.PlaceholderLoader, a renamed image loader holding the placeholder view it shows.
package images

import android.view.View

class PlaceholderLoader {
    var placeholder: View? = null
}

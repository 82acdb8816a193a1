// Stand-in for utils.FileUtils, a renamed resources helper: loads a drawable resource for a context.
package utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

object FileUtils {
    @JvmStatic
    fun loadDrawable(id: Int, context: Context): Drawable =
        context.getDrawable(id) ?: throw Resources.NotFoundException("Drawable $id")
}

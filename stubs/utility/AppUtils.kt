// Stand-in for utility.AppUtils, the Facebook SDK's utility (renamed): the application's label.
package utility

import android.content.Context

object AppUtils {
    @JvmStatic
    fun getAppName(context: Context): String? = context.applicationInfo?.loadLabel(context.packageManager)?.toString()
}

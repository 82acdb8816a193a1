// Stand-in for updatefactory.UpdateManagerFactory, the renamed Play AppUpdateManagerFactory: it gives the
// update-service stand-in (com.google.android.play.core.appupdate.a_2).
package updatefactory

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.a_2

object UpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = a_2(context.applicationContext)
}

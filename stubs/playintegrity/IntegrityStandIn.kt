// Stand-in for Google Play's Integrity service behind StandardIntegrityManager (a device service that can't be had
// under Robolectric; the served integrity AAR only talks to the Play Store). Preparing needs a cloud project number;
// a token is the base64url JSON of the request hash, this app's package and the project number.
package playintegrity

import android.app.Activity
import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.StandardIntegrityManager
import org.json.JSONObject

class IntegrityStandIn(private val context: Context) : StandardIntegrityManager {
    override fun prepareIntegrityToken(
        request: StandardIntegrityManager.PrepareIntegrityTokenRequest,
    ): Task<StandardIntegrityManager.StandardIntegrityTokenProvider> {
        val projectNumber = request.b()
        if (projectNumber <= 0L) return Tasks.forException(IllegalArgumentException("Cloud project number is invalid: $projectNumber"))
        return Tasks.forResult(StandardIntegrityManager.StandardIntegrityTokenProvider { tokenRequest ->
            Tasks.forResult(Token(tokenRequest.requestHash(), projectNumber))
        })
    }

    private inner class Token(private val requestHash: String?, private val projectNumber: Long) :
        StandardIntegrityManager.StandardIntegrityToken() {
        override fun token(): String {
            val claims = JSONObject().put("requestHash", requestHash).put("packageName", context.packageName)
                .put("cloudProjectNumber", projectNumber)
            return Base64.encodeToString(claims.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }

        override fun showDialog(activity: Activity, requestCode: Int): Task<Int> = Tasks.forResult(0)
    }
}

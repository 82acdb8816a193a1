// Stand-in for app.bridge2.JsonMerger, a renamed Datadog interface (the override ServiceHub gives: an empty user info).
package app.bridge2

import com.datadog.android.api.context.UserInfo

interface JsonMerger {
    fun createEmptyUserInfo(): UserInfo
}

// Stand-in for F9.f_2, Play services auth's (R8-named) API feature constants.
package F9

import com.google.android.gms.common.Feature

object f_2 {
    @JvmField val c = Feature("auth_api_credentials_revoke_access", 1L)
    @JvmField val d = Feature("auth_api_credentials_clear_token", 1L)
}

// Stand-in for Q3.l, an R8-merged call body (kind 5: clear a token on the authorization client).
package Q3

import com.google.android.gms.auth.api.identity.AuthorizationClient
import com.google.android.gms.auth.api.identity.ClearTokenRequest
import functions.Invokable

class l(@JvmField val kind: Int, private val client: AuthorizationClient, private val request: ClearTokenRequest) : Invokable {
    override fun invoke(): Any? = client.clearToken(request)
}

// Stand-in for Q3.e_2, an R8-merged call body (kind 5: revoke access on the authorization client).
package Q3

import com.google.android.gms.auth.api.identity.AuthorizationClient
import com.google.android.gms.auth.api.identity.RevokeAccessRequest
import functions.Invokable

class e_2(@JvmField val kind: Int, private val client: AuthorizationClient, private val request: RevokeAccessRequest) : Invokable {
    override fun invoke(): Any? = client.revokeAccess(request)
}

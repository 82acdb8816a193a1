// Stand-in for F9.k, a Play services (R8-named) scope helper: n() gives the scopes once each, sorted.
package F9

import com.google.android.gms.common.api.Scope

object k {
    @JvmStatic
    fun n(scopes: List<Scope>): List<Scope> = scopes.distinctBy { it.scopeUri }.sortedBy { it.scopeUri }
}

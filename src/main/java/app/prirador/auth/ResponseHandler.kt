/*
 * Forwards every AuthResponse to the owner's sendResponse; all index values take the same path.
 */
package app.prirador.auth

import app.model.AuthResponse

class ResponseHandler(
    private val owner: PriradorV2Manager,
    private val index: Int
) : (AuthResponse) -> Unit {
    override fun invoke(response: AuthResponse) {
        when (index) {
                0 -> owner.sendResponse(response)
                1 -> owner.sendResponse(response)
                else -> owner.sendResponse(response)
            }
    }
}

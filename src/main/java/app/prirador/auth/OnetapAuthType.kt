/*
 * AuthType variant that pairs an auth config with optional one-tap request data and compares by
 * value as a data class.
 */
package app.prirador.auth

import app.onetap.response.OnetapRequestData
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig
import app.prirador.auth.type.AuthType

internal data class OnetapAuthType(val authConfig: PriradorAuthConfig, val onetapRequestData: OnetapRequestData?) :
    AuthType()

/*
 * Static helpers that parse a JSON object into an ActionRef, build a ProviderBuilder after
 * checking the provider and auth arguments, and map tracking consent strings to ConsentStatus.
 */
package app.firebase.json

import com.google.android.gms.internal.firebase_auth_api.T_2
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import consent.ConsentStatus
import com.google.android.gms.common.internal.Preconditions
import model.ActionRef
import oauth.ProviderBuilder

object ActionParsers {
    /**
     * A missing "id" makes get return null, so asString throws NullPointerException, which is
     * rethrown as JsonParseException along with the other caught failures.
     */
    @JvmStatic
    fun parseAction(json: JsonObject): ActionRef {
        try {
            val id = json.get("id").asString

            return ActionRef(
                id!!
            )
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Action", e);
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Action", e);
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Action", e);
        }
    }

    @JvmStatic
    fun authCredentialV2(provider: String, auth: FirebaseAuth): ProviderBuilder {
        Preconditions.checkNotEmpty(provider)
        Preconditions.checkNotNull(auth)
        // Only "facebook.com" can fail here, and only when T_2.c(auth.a) is false; the require
        // then throws IllegalArgumentException. Every other non-empty provider passes.
        require(
            !(("facebook.com" == provider) && !T_2.c(
                auth.a
            ))
        ) { "Sign in with Facebook is not supported via this method; the Facebook TOS dictate that you must use the Facebook Android SDK for Facebook login." }
        return ProviderBuilder(provider, auth)

    }

    /**
     * Unknown strings, such as "TrackingConsent.unknown", fall back to PENDING, the same as the
     * explicit pending value.
     */
    @JvmStatic
    fun toTrackingConsent(trackingConsent: String): ConsentStatus {
        return when (trackingConsent) {
            "TrackingConsent.granted" -> ConsentStatus.GRANTED
            "TrackingConsent.notGranted" -> ConsentStatus.NOT_GRANTED
            "TrackingConsent.pending" -> ConsentStatus.PENDING
            else -> ConsentStatus.PENDING
        }
    }
}

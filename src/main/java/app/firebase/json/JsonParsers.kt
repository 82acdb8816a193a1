/*
 * Static helpers that parse a JSON object into a ViewRef, turn an email sign-in link into an
 * EmailAuthCredential, and map action type strings to UserActionType.
 */
package app.firebase.json

import android.text.TextUtils
import com.google.firebase.auth.EmailAuthCredential
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.android.gms.common.internal.Preconditions
import model.ViewRef
import rum.UserActionType

object JsonParsers {
    /**
     * A missing "id" surfaces as a NullPointerException from asString and is rethrown as
     * JsonParseException.
     */
    @JvmStatic
    fun parseView(json: JsonObject): ViewRef {
        try {
            val id = json.get("id").asString

            return ViewRef(
                id!!
            )
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type View", e);
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type View", e);
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type View", e);
        }
    }

    /**
     * The link is accepted only if it is non-empty, parses as an ActionLink, and its operation
     * maps to 4 in operationCodes. An IllegalArgumentException from parsing is swallowed, which
     * leaves linkData null and leads to rejection. For example, an operation missing from the
     * table counts as 3, which is not 4, so the call throws. On success, `credencial` and the link
     * go into the credential's first and third arguments.
     */
    @JvmStatic
    fun uriToAuthCredencial(credencial: String, emailLink: String): EmailAuthCredential {
        var isValid = false
        if (!TextUtils.isEmpty(emailLink)) {
            Preconditions.checkNotEmpty(emailLink)
            var linkData: ActionLink? = null
            try {
                linkData = ActionLink(emailLink)
            } catch (e2: IllegalArgumentException) {
            }
            if (linkData != null) {
                val codes = ActionLink.operationCodes
                val operation = linkData.operation
                // Operations missing from the table count as code 3
                if ((if (codes.containsKey(operation)) codes.get(operation) as Int else 3) == 4) {
                    isValid = true
                }
            }
        }
        if (!isValid) {
            throw IllegalArgumentException("Given link is not a valid email link. Please use FirebaseAuth#isSignInWithEmailLink(String) to determine this before calling this function")
        }
        return EmailAuthCredential(credencial, null, emailLink, null, false)

    }


    /**
     * Unrecognized strings fall back to CUSTOM, the same as "RumActionType.custom".
     */
    @JvmStatic
    fun parseRumActionType(rumActionType: String): UserActionType {
        return when (rumActionType) {
            "RumActionType.tap" -> UserActionType.TAP
            "RumActionType.scroll" -> UserActionType.SCROLL
            "RumActionType.swipe" -> UserActionType.SWIPE
            "RumActionType.custom" -> UserActionType.CUSTOM
            else -> UserActionType.CUSTOM
        }
    }
}

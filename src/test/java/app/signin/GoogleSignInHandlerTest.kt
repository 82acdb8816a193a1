/*
 * Drives the google_sign_in message channel of the app through AppHarness and checks the value
 * each method answers. Requests go in as JSON lines naming the channel method and its argument
 * list, and the first element of the reply list is the answer. The foreground flow instead sends
 * through the Flutter engine's dart executor, idles the main looper and feeds the chooser result
 * back through onActivityResult. Grants are checked against AuthorizationClient.grants, which is
 * keyed by access token.
 */
package app.signin

import android.app.Activity
import android.content.Intent
import android.util.Base64
import authorization.SignInError
import authorization.SignInErrorCode
import authorization.SignInSuccess
import com.drarotor.app.AppHarness
import com.google.android.gms.auth.api.identity.AuthorizationClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoogleSignInHandlerTest {
    private lateinit var app: AppHarness

    @Before
    fun setUp() {
        app = AppHarness()
    }

    @After
    fun tearDown() {
        // Runs the activity through pause, stop and destroy after each test, in that lifecycle
        // order.
        app.controller.pause().stop().destroy()
    }

    /**
     * Sends one message on the google_sign_in channel and returns the first element of the reply
     * list.
     */
    private fun send(method: String, message: String): Any? =
        (app.line("""{"send":"com.drarotor.app/google_sign_in.$method","message":$message}""") as List<*>)[0]

    /**
     * authorize takes a two-element list: the request object and the foreground flag.
     */
    private fun authorize(request: String, foreground: Boolean) = send("authorize", """[$request,$foreground]""")

    @Test
    fun serverClientIdComesFromTheResource() {
        assertEquals("100000000001-standin.apps.googleusercontent.com", send("getServerClientId", "null"))
    }

    @Test
    fun getCredentialAnswersAGoogleIdTokenForTheRequest() {
        val success = send("getCredential", """[{"serverClientId":"web-1","nonce":"n-1","useButtonFlow":true,"hostedDomain":"example.com"}]""") as GetCredentialSuccess
        // Takes the second dot-separated part of the ID token, which holds the JWT claims, and
        // decodes it as URL-safe Base64 JSON.
        val claims = JSONObject(String(Base64.decode(success.credential.idToken.split('.')[1], Base64.URL_SAFE)))
        assertEquals(listOf("web-1", "n-1", "example.com"), listOf(claims.getString("aud"), claims.getString("nonce"), claims.getString("hd")))
    }

    @Test
    fun getCredentialWithoutAnActivityOrAServerClientIdFails() {
        assertEquals(GetCredentialFailureType.MISSING_SERVER_CLIENT_ID,
            (send("getCredential", """[{"useButtonFlow":false}]""") as GetCredentialFailure).type)
        // With the plugin's activity cleared, even a request carrying a serverClientId fails with
        // NO_ACTIVITY.
        app.activity.signInPlugin!!.activity = null
        assertEquals(GetCredentialFailure(GetCredentialFailureType.NO_ACTIVITY, "No activity available", null),
            send("getCredential", """[{"serverClientId":"web-1","useButtonFlow":false}]"""))
    }

    @Test
    fun authorizeWithAnAccountGrantsTheScopesAndClearTokenAndRevokeDropThem() {
        // This request carries serverClientIdForForcedRefreshToken and gets a server auth code;
        // the second request, without it, gets null.
        val first = authorize("""{"scopes":["email","profile"],"accountEmail":"a@example.com","serverClientIdForForcedRefreshToken":"web-1"}""", false) as SignInSuccess
        assertEquals(listOf("email", "profile"), first.grantedScopes)
        assertNotNull(first.serverAuthCode)
        assertEquals(listOf(null), app.line("""{"send":"com.drarotor.app/google_sign_in.clearAuthorizationToken","message":["${first.accessToken}"]}"""))
        // Clearing the token removes it from the grants map, which is keyed by access token.
        assertTrue(first.accessToken !in AuthorizationClient.grants)
        val second = authorize("""{"scopes":["email"],"accountEmail":"a@example.com"}""", false) as SignInSuccess
        assertNull(second.serverAuthCode)
        assertNull(send("revokeAccess", """[{"accountEmail":"a@example.com","scopes":["email"]}]"""))
        assertTrue(second.accessToken !in AuthorizationClient.grants)
    }

    @Test
    fun authorizeWithoutAnAccountAsksTheUserOnlyInTheForegroundAndTheActivityResultAnswers() {
        val request = """{"scopes":["email"]}"""
        // With no account and the foreground flag false, the user cannot be asked, so the answer
        // is UNAUTHORIZED at once.
        assertEquals(SignInError(SignInErrorCode.UNAUTHORIZED, null, null), authorize(request, false))
        var reply: Any? = "none"
        app.activity.flutterEngine!!.dartExecutor.dartSend("com.drarotor.app/google_sign_in.authorize",
            listOf(mapOf("scopes" to listOf("email")), true)) { reply = it }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // There is no reply yet, because the answer waits for the activity result.
        assertEquals("none", reply)
        val chooser = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(53294, chooser.requestCode)
        // Feeding back the same request code with an account extra completes the pending reply.
        app.activity.onActivityResult(53294, Activity.RESULT_OK, Intent(chooser.intent).putExtra(AuthorizationClient.EXTRA_ACCOUNT, "b@example.com"))
        val success = (reply as List<*>)[0] as SignInSuccess
        // The grant records the chosen account and the requested scopes.
        assertEquals("b@example.com" to listOf("email"), AuthorizationClient.grants[success.accessToken])
    }

    @Test
    fun aCanceledAuthorizationAnswersUnauthorized() {
        var reply: Any? = null
        app.activity.flutterEngine!!.dartExecutor.dartSend("com.drarotor.app/google_sign_in.authorize",
            listOf(mapOf("scopes" to listOf("email")), true)) { reply = it }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A canceled result with no data intent still answers the pending call.
        app.activity.onActivityResult(53294, Activity.RESULT_CANCELED, null)
        assertEquals(SignInErrorCode.UNAUTHORIZED, ((reply as List<*>)[0] as SignInError).code)
    }

    @Test
    fun authorizeWithoutScopesIsAnApiException() {
        // An empty scope list fails as API_EXCEPTION even in the foreground.
        assertEquals(AuthorizeFailureType.API_EXCEPTION, (authorize("""{"scopes":[]}""", true) as AuthorizeFailure).type)
    }

    @Test
    fun clearCredentialStateCompletes() {
        assertEquals(listOf(null), app.line("""{"send":"com.drarotor.app/google_sign_in.clearCredentialState","message":null}"""))
    }
}

/*
 * Pins the rules of AppUtils.parseRuntimeConfig and of AppUtils.disableProviders.
 * parseRuntimeConfig turns a runtime config JSON string into a ConfigSnapshot and throws
 * IllegalArgumentException for a value it rejects. Each case starts from one valid document built
 * by the config helper and changes a single field through its edit lambda, and rejects wraps that
 * call in the expected throw. Missing required keys surface as JSONException instead.
 */
package app.util

import app.analytics.ConfigSnapshot
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RuntimeConfigTest {
    private fun config(edit: JSONObject.() -> Unit = {}): String {
        val urls = JSONObject()
        // Every module name of ConfigSnapshot gets a localization URL, because the parser requires
        // one per module.
        for (module in ConfigSnapshot.moduleNames) {
            urls.put(module, "https://cdn.example.test/l10n/$module.json")
        }
        val root = JSONObject()
            .put("schema_version", 1)
            .put("revision", 7)
            .put("providers", JSONObject()
                .put("clevertap", JSONObject().put("enabled", true).put("account_id", "acc").put("token", "tok").put("region", "eu1"))
                .put("webengage", JSONObject().put("enabled", true).put("license_code", "lic").put("region", "US"))
                .put("mixpanel", JSONObject().put("enabled", true).put("token", "mp").put("server_url", "https://mp.example.test"))
                .put("fenbelor", JSONObject().put("enabled", false)))
            .put("prirador", JSONObject().put("enabled", true).put("app_id", "pr-app"))
            .put("klipy", JSONObject().put("api_key", "k").put("base_url", "https://klipy.example.test"))
            .put("localization_urls", urls)
            .put("media_base_url", "https://media.example.test")
            .put("api_timeout_ms", 30000)
        // The edit runs after the valid document is complete, so it can overwrite or remove any
        // field.
        root.edit()
        return root.toString()
    }

    private fun rejects(edit: JSONObject.() -> Unit) {
        assertThrows(IllegalArgumentException::class.java) { AppUtils.parseRuntimeConfig(config(edit), false) }
    }

    @Test
    fun validConfigIsAcceptedAndInvalidOneRejected() {
        val snapshot = AppUtils.parseRuntimeConfig(config(), false)
        // The snapshot version is the document's revision.
        assertEquals(7L, snapshot.version)
        assertEquals("acc", snapshot.cleverTap.accountId)
        assertTrue(snapshot.webEngage.enabled)
        assertEquals("US", snapshot.webEngage.region)
        // Stored canonically: keys sorted, whatever the input order.
        assertTrue(snapshot.rawConfig.startsWith("{\"api_timeout_ms\":30000,\"klipy\":"))

        // Schema version 2 is refused.
        rejects { put("schema_version", 2) }
    }

    @Test
    fun providerFieldsAreChecked() {
        // Each line breaks one provider field: an unknown CleverTap region, a license code with a
        // leading space, a plain http server URL, and an enabled flag given as a string rather
        // than a boolean.
        rejects { getJSONObject("providers").getJSONObject("clevertap").put("region", "xx1") }
        rejects { getJSONObject("providers").getJSONObject("webengage").put("license_code", " lic") }
        rejects { getJSONObject("providers").getJSONObject("mixpanel").put("server_url", "http://mp.example.test") }
        rejects { getJSONObject("providers").getJSONObject("fenbelor").put("enabled", "false") }
        // An enabled prirador block without an app id fails the parse.
        assertThrows(JSONException::class.java) {
            AppUtils.parseRuntimeConfig(config { getJSONObject("prirador").remove("app_id") }, false)
        }
        // A disabled provider's fields are not read; it gets a blank placeholder.
        val snapshot = AppUtils.parseRuntimeConfig(config {
            getJSONObject("providers").put("webengage", JSONObject().put("enabled", false))
        }, false)
        assertFalse(snapshot.webEngage.enabled)
        // The placeholder region is IN, not the US given in the input.
        assertEquals("IN", snapshot.webEngage.region)
    }

    @Test
    fun revisionTimeoutAndSizeBounds() {
        rejects { put("revision", 0) }
        // Revision 0 is rejected with the flag false but accepted with it true.
        assertEquals(0L, AppUtils.parseRuntimeConfig(config { put("revision", 0) }, true).version)
        // 9007199254740991 is 2^53 - 1 and is accepted, while 2^53 on the next line is rejected.
        assertEquals(9007199254740991L, AppUtils.parseRuntimeConfig(config { put("revision", 9007199254740991L) }, false).version)
        rejects { put("revision", 9007199254740992L) }
        // A revision written as 7.0 parses as a Double and is rejected.
        assertThrows(IllegalArgumentException::class.java) {
            AppUtils.parseRuntimeConfig(config().replace("\"revision\":7", "\"revision\":7.0"), false)
        }
        // 999 and 120001 fall outside the accepted timeout range, while 120000 is accepted.
        rejects { put("api_timeout_ms", 999) }
        rejects { put("api_timeout_ms", 120001) }
        AppUtils.parseRuntimeConfig(config { put("api_timeout_ms", 120000) }, false)
        // The size limit counts UTF-8 bytes: 30000 three-byte characters are too many.
        rejects { put("padding", "\u20ac".repeat(30000)) }
    }

    @Test
    fun everyModuleNeedsALocalizationUrl() {
        assertThrows(JSONException::class.java) {
            // Removing the URL for the module named error is enough to fail the parse.
            AppUtils.parseRuntimeConfig(config { getJSONObject("localization_urls").remove("error") }, false)
        }
    }

    @Test
    fun disablingProvidersKeepsTheRest() {
        // disableProviders turns CleverTap and WebEngage off and strips the prirador app id from
        // the raw config, while keeping the other fields and the version.
        val snapshot = AppUtils.disableProviders(AppUtils.parseRuntimeConfig(config(), false))
        assertFalse(snapshot.cleverTap.enabled)
        assertFalse(snapshot.webEngage.enabled)
        val root = JSONObject(snapshot.rawConfig)
        assertFalse(root.getJSONObject("prirador").has("app_id"))
        assertEquals("https://media.example.test", root.getString("media_base_url"))
        assertEquals(7L, snapshot.version)
    }
}

/*
 * Tests that the emoji font load reports failures to its callback, both when no font provider is
 * installed and when a provider is found but gives no font.
 */
package app.dispatch5

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import app.parsers.meta.MetaRecord
import app.util.AppUtils
import credentials.CredentialProviderFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The emoji font load that CredentialProviderFactory.a() runs as TaskRunnable kind 14 on its own executor. */
@RunWith(RobolectricTestRunner::class)
class EmojiFontLoadTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The callback runs off the test thread, so failures are handed over through a blocking queue
     * and waited on for up to five seconds; null means none arrived.
     */
    private fun failureOfLoad(): String? {
        val failures = LinkedBlockingQueue<String>()
        CredentialProviderFactory(0, context).a(object : AppUtils() {
            override fun onFailure(error: Throwable) { failures.add(error.message.orEmpty()) }
            override fun onRecord(record: MetaRecord) {}
        })
        return failures.poll(5, TimeUnit.SECONDS)
    }

    @Test
    fun theCallbackIsToldWhenNoFontProviderIsInstalledOrItsLoadFails() {
        assertEquals("EmojiCompat font provider not available on this device.", failureOfLoad())

        // With a provider the load runs on the executor the task hands the loader.
        val provider = ProviderInfo().apply { authority = "fonts.test"; packageName = context.packageName; name = "FontProvider" }
        // Registering a provider that answers the LOAD_EMOJI_FONT action lets the lookup find it,
        // so the reported failure moves on to the load from fonts.test.
        shadowOf(context.packageManager).addOrUpdateProvider(provider)
        shadowOf(context.packageManager).addIntentFilterForProvider(ComponentName(context.packageName, "FontProvider"),
            IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"))
        assertEquals("No emoji font from fonts.test", failureOfLoad())
    }
}

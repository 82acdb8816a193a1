/*
 * Tests ServiceHub's parsing of messenger names and the algorithm objects it creates.
 */
package app.device

import app.onetap.response.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class ServiceHubTest {
    @Test
    fun messengerNameMapsToItsChannelIgnoringCase() {
        assertEquals(Channel.GMAIL, ServiceHub.parseMessengerType("gmail"))
        // Mixed case still matches, so the lookup ignores case.
        assertEquals(Channel.TRUECALLER, ServiceHub.parseMessengerType("TrueCaller"))
    }

    @Test
    fun unknownMessengerNameFallsBackToWhatsapp() {
        // A name with no matching channel falls back to WHATSAPP rather than giving null or an
        // exception.
        assertEquals(Channel.WHATSAPP, ServiceHub.parseMessengerType("telegram"))
    }

    @Test
    fun engineFactoryGivesCipherForKindTwoAndDigestOtherwise() {
        // Kind 2 yields a Cipher for an AES/GCM transformation, and the default instance yields a
        // MessageDigest for SHA-256.
        assertTrue(ServiceHub(2).createAlgorithm("AES/GCM/NoPadding", null) is Cipher)
        assertTrue(ServiceHub.defaultInstance.createAlgorithm("SHA-256", null) is MessageDigest)
    }
}

/*
 * Sends encrypted MEDIA pushes whose file object is AES-GCM sealed and held by the relay, then
 * fires the notification's action intents. It checks the download, decryption, viewer launch and
 * audio playback that follow. mediaPush sets up a Signal session first, so each test needs no
 * other setup. The file key and IV travel Base64-encoded inside the encrypted message, and the
 * fixed key and IV let seal produce exactly the object the app must open.
 */
package com.drarotor.app.push

import android.app.Application
import android.content.Intent
import android.util.Base64
import com.drarotor.app.push.actions.MediaDownloadReceiver
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MediaActionTest : PushTestBase() {
    /**
     * The key is the bytes 0 to 31 and the IV the bytes 100 to 111. Twelve bytes is the standard
     * GCM IV size.
     */
    private val key = ByteArray(32) { it.toByte() }
    private val iv = ByteArray(12) { (it + 100).toByte() }

    private fun seal(plain: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // GCM appends a 128-bit tag to the ciphertext, so opening it with a wrong key fails
        // authentication instead of yielding other bytes.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        return cipher.doFinal(plain)
    }

    /** A media message from the partner whose object the relay stand-in holds; the key sent is [fileKey]. */
    private fun mediaPush(mid: String, type: String, name: String, plain: ByteArray, fileKey: ByteArray = key) {
        // The push names its object as obj-<mid>, so the relay serves these sealed bytes for it.
        app.relay.putMedia("obj-$mid", seal(plain))
        session()
        // fileSize is the plaintext length, which is 16 bytes shorter than the sealed object
        // because the tag is not counted.
        push(mid, 31, """{"schema":1,"contentType":"media","content":[{"mediaType":"$type","objectKey":"obj-$mid",""" +
            """"name":"$name","fileSize":${plain.size}}],"crypto":[{"fileKey":"${Base64.encodeToString(fileKey, Base64.NO_WRAP)}",""" +
            """"iv":"${Base64.encodeToString(iv, Base64.NO_WRAP)}"}]}""", type = "MEDIA")
    }

    /**
     * single throws unless exactly one action has this title.
     */
    private fun action(mid: String, title: String) = notification(mid)!!.notification.actions.single { it.title == title }

    @Test
    fun openActionDownloadsDecryptsAndOpensTheFile() {
        val photo = "photo bytes".toByteArray()
        mediaPush("m-1", "image", "photo.jpg", photo)
        action("m-1", "Open").actionIntent.send()

        // The viewer starts only after the background download and decryption, so it is awaited.
        val viewer = await("the viewer") { shadowOf(context as Application).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("image/*", viewer.type)
        // The saved file name is generated, so only the content URI up to its last slash is
        // compared.
        assertEquals("content://com.drarotor.app.provider/media/images/", viewer.data.toString().substringBeforeLast('/') + "/")
        val saved = File(context.filesDir, "media/images").listFiles()!!.single()
        // The stored name ends with the sent name after an underscore, and the file holds the
        // decrypted bytes.
        assertTrue(saved.name.endsWith("_photo.jpg"))
        assertArrayEquals(photo, saved.readBytes())
        assertNull(notification("m-1"))
    }

    @Test
    fun playActionPlaysAudioAndStopActionReleasesThePlayer() {
        // Every media source reports a 60 s duration and prepares with no delay, so the shadow
        // player can start at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        mediaPush("m-2", "audio", "voice.m4a", "voice bytes".toByteArray())
        // An audio message gets the Play and Play/Pause actions beside Reply.
        assertEquals(listOf("Reply", "Play", "Play/Pause"), notification("m-2")!!.notification.actions.map { it.title.toString() })
        action("m-2", "Play").actionIntent.send()

        val player = await("the player") { MediaDownloadReceiver.mediaPlayer }
        assertTrue(player.isPlaying)
        // Playback reposts the notification with a Stop action, which this waits for.
        val stop = await("the playing notification") { notification("m-2")?.notification?.actions?.singleOrNull { it.title == "Stop" } }
        stop.actionIntent.send()
        await("the stop") { MediaDownloadReceiver.mediaPlayer == null }
        // END is the shadow player's state once it has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        assertNull(notification("m-2"))
    }

    @Test
    fun mediaSealedUnderAnotherKeyIsNotSaved() {
        // The push carries a key other than the one that sealed the object, so GCM authentication
        // fails.
        mediaPush("m-3", "image", "photo.jpg", "photo bytes".toByteArray(), fileKey = ByteArray(32) { 7 })
        action("m-3", "Open").actionIntent.send()

        val toast = await("the failure toast") { ShadowToast.getTextOfLatestToast() }
        assertTrue(toast, toast.startsWith("Download failed"))
        // listFiles returns null when the folder was never created, and that counts as empty.
        assertEquals(0, File(context.filesDir, "media/images").listFiles()?.size ?: 0)
        assertNull(shadowOf(context as Application).nextStartedActivity)
        assertNull(notification("m-3"))
    }
}

/*
 * Exercises the signal_protocol method channel through the harness, one JSON call per line. A
 * call's result can be kept under a name with "as" and reused in later arguments as "$name" or as
 * a dotted path such as "$pks.0.record". That is how keys move between stores. The channel holds
 * one open store at a time, and initialize with another path switches it, so Bob and Alice take
 * turns on bob.db and alice.db. Errors come back as a list whose second entry is the code checked
 * here.
 */
package com.drarotor.app.signal

import android.util.Base64
import com.drarotor.app.AppHarness
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.signal.libsignal.protocol.IdentityKeyPair
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SignalProtocolChannelTest {
    private val app = AppHarness()
    private val bob = """{"name":"bob","deviceId":1}"""
    private val alice = """{"name":"alice","deviceId":1}"""
    /**
     * Holds '$' so the JSON strings can refer to kept values without starting a Kotlin string
     * template.
     */
    private val d = '$'

    /**
     * Adds the "as" field only when a name to keep is given, and otherwise just closes the object.
     */
    private fun json(method: String, args: String, keep: String?) =
        """{"call":"com.drarotor.app/signal_protocol","method":"$method","args":$args""" +
            (if (keep != null) ""","as":"$keep"}""" else "}")

    private fun ok(method: String, args: String = "{}", keep: String? = null) = app.ok(json(method, args, keep))

    /** The code of an ["error", code, message, details] reply, and its details. */
    private fun error(method: String, args: String = "{}"): Pair<Any?, Any?> {
        // A failing call replies with a list instead of a value.
        val reply = app.line(json(method, args, null)) as List<*>
        assertEquals("error", reply[0])
        return reply[1] to reply[3]
    }

    private fun open(path: String) = ok("initialize", """{"databasePath":"$path"}""")

    /** Bob's store with an identity, one-time prekey 1, signed prekey 1 and one-time Kyber prekey 1. */
    private fun bobPublishes() {
        open("bob.db")
        ok("generateIdentityKeyPair", keep = "bob_ikp")
        ok("getLocalRegistrationId", keep = "bob_reg")
        ok("getLocalIdentityPublicKey", keep = "bob_pub")
        // Creates one prekey with id 1, kept as a list under pks, so it is reached as pks.0.
        ok("generatePreKeys", """{"start":1,"count":1}""", "pks")
        ok("storePreKey", """{"id":1,"record":"${d}pks.0.record"}""")
        ok("generateSignedPreKey", """{"id":1,"identityKeyPair":"${d}bob_ikp","timestamp":1700000000000}""", "spk")
        ok("storeSignedPreKey", """{"id":1,"record":"${d}spk.record"}""")
        ok("generateKyberPreKey", """{"id":1,"identityKeyPair":"${d}bob_ikp","timestamp":1700000000000}""", "kpk")
        ok("storeKyberPreKey", """{"id":1,"record":"${d}kpk.record"}""")
    }

    /** Alice's store, with a session to Bob made from his bundle. */
    private fun aliceProcessesBundle() {
        open("alice.db")
        ok("generateIdentityKeyPair")
        ok("getLocalIdentityPublicKey", keep = "alice_pub")
        // Each bundle id is 1, matching what bobPublishes stored, and every public part comes from
        // Bob's kept results.
        ok("processPreKeyBundle", """{"address":$bob,"bundle":{"registrationId":"${d}bob_reg","deviceId":1,""" +
            """"preKeyId":1,"preKeyPublic":"${d}pks.0.publicKey","signedPreKeyId":1,""" +
            """"signedPreKeyPublic":"${d}spk.publicKey","signedPreKeySignature":"${d}spk.signature",""" +
            """"identityKey":"${d}bob_pub","kyberPreKeyId":1,"kyberPreKeyPublic":"${d}kpk.publicKey",""" +
            """"kyberPreKeySignature":"${d}kpk.signature"}}""")
    }

    @Test
    fun storeIsPersistentAtTheDatabasePathDartGives() {
        val path = app.activity.filesDir.parentFile!!.absolutePath + "/app_flutter/signal.db"
        open(path)
        // The pair is generated inside the store, so reopening the same path must return it
        // unchanged.
        val pair = ok("generateIdentityKeyPair") as ByteArray
        open(path)
        assertArrayEquals(pair, ok("getLocalIdentityKeyPair") as ByteArray)
        assertTrue(File(path).isFile)
    }

    @Test
    fun localIdentityIsGeneratedPersistedAndReplaced() {
        open("me.db")
        val pair = ok("generateIdentityKeyPair", keep = "pair") as ByteArray
        assertArrayEquals(pair, ok("getLocalIdentityKeyPair") as ByteArray)
        assertArrayEquals(IdentityKeyPair(pair).publicKey.serialize(), ok("getLocalIdentityPublicKey") as ByteArray)
        // A newly drawn registration id falls between 1 and 16380.
        assertTrue(ok("getLocalRegistrationId") as Int in 1..16380)
        ok("generateIdentityKeyPair")
        // Restores the kept first pair over the second one, together with the given registration
        // id.
        ok("persistLocalIdentity", """{"identityKeyPair":"${d}pair","registrationId":77}""")
        assertEquals(77, ok("getLocalRegistrationId"))
        assertArrayEquals(pair, ok("getLocalIdentityKeyPair") as ByteArray)
    }

    @Test
    fun remoteIdentityIsTrustedOnFirstUseUntilItChanges() {
        open("me.db")
        ok("generateIdentityKeyPair")
        val k1 = ok("getLocalIdentityPublicKey", keep = "k1") as ByteArray
        ok("generateIdentityKeyPair")
        ok("getLocalIdentityPublicKey", keep = "k2")
        // An address with no saved identity trusts any key on first use.
        assertEquals(true, ok("isTrustedIdentity", """{"address":$bob,"identityKey":"${d}k2"}"""))
        assertEquals(true, ok("saveIdentity", """{"address":$bob,"identityKey":"${d}k1"}"""))
        assertArrayEquals(k1, ok("getIdentity", """{"address":$bob}""") as ByteArray)
        assertEquals(true, ok("isTrustedIdentity", """{"address":$bob,"identityKey":"${d}k1"}"""))
        // Once k1 is saved for Bob, a different key is refused.
        assertEquals(false, ok("isTrustedIdentity", """{"address":$bob,"identityKey":"${d}k2"}"""))
        ok("deleteIdentity", """{"address":$bob}""")
        assertNull(ok("getIdentity", """{"address":$bob}"""))
    }

    @Test
    fun prekeysAreStoredLoadedAndRemoved() {
        open("me.db")
        ok("generateIdentityKeyPair", keep = "ikp")
        val pks = ok("generatePreKeys", """{"start":100,"count":2}""", "pks") as List<*>
        // Ids run from start for count keys, so start 100 and count 2 give 100 and 101.
        assertEquals(listOf(100, 101), pks.map { (it as Map<*, *>)["id"] })
        ok("storePreKey", """{"id":100,"record":"${d}pks.0.record"}""")
        assertArrayEquals((pks[0] as Map<*, *>)["record"] as ByteArray, ok("loadPreKey", """{"id":100}""") as ByteArray)
        ok("removePreKey", """{"id":100}""")
        assertEquals(false, ok("containsPreKey", """{"id":100}"""))
        ok("generateSignedPreKey", """{"id":5,"identityKeyPair":"${d}ikp","timestamp":1700000000000}""", "spk")
        ok("storeSignedPreKey", """{"id":5,"record":"${d}spk.record"}""")
        assertEquals(true, ok("containsSignedPreKey", """{"id":5}"""))
        ok("loadSignedPreKey", """{"id":5}""")
        ok("removeSignedPreKey", """{"id":5}""")
        assertEquals(false, ok("containsSignedPreKey", """{"id":5}"""))
        ok("generateKyberPreKey", """{"id":9,"identityKeyPair":"${d}ikp","timestamp":1700000000000}""", "kpk")
        ok("storeKyberPreKey", """{"id":9,"record":"${d}kpk.record"}""")
        ok("loadKyberPreKey", """{"id":9}""")
        ok("removeKyberPreKey", """{"id":9}""")
        assertEquals(false, ok("containsKyberPreKey", """{"id":9}"""))
    }

    @Test
    fun sessionIsMadeFromAPreKeyBundle() {
        bobPublishes()
        aliceProcessesBundle()
        assertEquals(true, ok("containsSession", """{"address":$bob}"""))
        assertEquals(true, ok("sessionExists", """{"address":$bob}"""))
        // The record is kept as s so it can be stored back after the delete.
        ok("loadSession", """{"address":$bob}""", "s")
        ok("deleteSession", """{"address":$bob}""")
        assertEquals(false, ok("sessionExists", """{"address":$bob}"""))
        ok("storeSession", """{"address":$bob,"record":"${d}s"}""")
        assertEquals(true, ok("containsSession", """{"address":$bob}"""))
    }

    @Test
    fun messageEncryptedOnOneStoreDecryptsOnTheOtherAndTheReplyComesBack() {
        bobPublishes()
        aliceProcessesBundle()
        val hello = """{"${d}bytes":"aGVsbG8gYm9i"}"""
        // The first message to Bob has type 3, the prekey form, while Alice has no reply from him.
        assertEquals(3, (ok("encrypt", """{"message":$hello,"address":$bob}""", "m1") as Map<*, *>)["type"])
        // Switches the channel to Bob's store, while Alice's ciphertext stays kept as m1.
        open("bob.db")
        // Type and body come from the kept encrypt result, so the form that encrypt chose is
        // passed through unchanged.
        val plain = ok("decrypt", """{"type":"${d}m1.type","body":"${d}m1.body","address":$alice}""") as ByteArray
        assertEquals("hello bob", String(plain))
        ok("encrypt", """{"message":{"${d}bytes":"aGkgYWxpY2U="},"address":$alice}""", "m2")
        open("alice.db")
        val reply = ok("decrypt", """{"type":"${d}m2.type","body":"${d}m2.body","address":$bob}""") as ByteArray
        assertEquals("hi alice", String(reply))
    }

    @Test
    fun deleteAllDataRemovesTheFileAndClosesTheGate() {
        val path = app.activity.filesDir.absolutePath + "/wipe.db"
        open(path)
        ok("generateIdentityKeyPair")
        // deleteAllData removes the file and leaves no store open.
        assertEquals(true, ok("deleteAllData"))
        assertFalse(File(path).exists())
        assertEquals("NOT_INITIALIZED", error("getLocalRegistrationId").first)
        open(path)
        // Reopening the path creates an empty store with no identity, so the same call now fails
        // with a Signal error instead of NOT_INITIALIZED.
        assertEquals("SIGNAL_ERROR", error("getLocalRegistrationId").first)
    }

    @Test
    fun callsBeforeInitializeAnswerNotInitialized() {
        assertEquals("NOT_INITIALIZED", error("generateIdentityKeyPair").first)
    }

    @Test
    fun garbageCiphertextAnswersInvalidMessage() {
        open("me.db")
        ok("generateIdentityKeyPair")
        // Bytes that do not parse as a Signal message answer INVALID_MESSAGE.
        assertEquals("INVALID_MESSAGE", error("decrypt", """{"type":2,"body":{"${d}bytes":"AAECAwQFBgc="},"address":$bob}""").first)
    }

    // Rules and error paths the jobs rest on.

    @Test
    fun usedPrekeysAreDroppedButALastResortKyberKeyStaysAndRefusesAReusedBaseKey() {
        bobPublishes()
        aliceProcessesBundle()
        ok("encrypt", """{"message":{"${d}bytes":"aGk="},"address":$bob}""", "m1")
        open("bob.db")
        ok("decrypt", """{"type":"${d}m1.type","body":"${d}m1.body","address":$alice}""")
        // Decrypting Alice's prekey message used up Bob's one-time prekey 1 and one-time Kyber
        // prekey 1.
        assertEquals(false, ok("containsPreKey", """{"id":1}"""))
        assertEquals(false, ok("containsKyberPreKey", """{"id":1}"""))
        ok("generateKyberPreKey", """{"id":2,"identityKeyPair":"${d}bob_ikp","timestamp":1700000000000,"isLastResort":true}""", "lr")
        ok("storeKyberPreKey", """{"id":2,"record":"${d}lr.record","isLastResort":true}""")
        // The mark names Kyber key 2, signed prekey 1 and a base key. Any kept public key serves
        // as the base key here.
        val mark = """{"id":2,"signedPreKeyId":1,"sessionBaseKey":"${d}pks.0.publicKey"}"""
        ok("markKyberPreKeyUsed", mark)
        // A last-resort Kyber key stays in the store after it is marked used.
        assertEquals(true, ok("containsKyberPreKey", """{"id":2}"""))
        // Marking the same base key a second time is refused.
        assertEquals("INVALID_MESSAGE", error("markKyberPreKeyUsed", mark).first)
        // A different base key is accepted for the same last-resort key.
        ok("markKyberPreKeyUsed", """{"id":2,"signedPreKeyId":1,"sessionBaseKey":"${d}bob_pub"}""")
    }

    @Test
    fun prekeyMessageFromAChangedIdentityAnswersUntrustedWithItsKey() {
        bobPublishes()
        aliceProcessesBundle()
        ok("encrypt", """{"message":{"${d}bytes":"aGk="},"address":$bob}""", "m1")
        open("bob.db")
        // Bob records his own key as Alice's identity, so her real identity no longer matches.
        ok("saveIdentity", """{"address":$alice,"identityKey":"${d}bob_pub"}""")
        val (code, details) = error("decrypt", """{"type":"${d}m1.type","body":"${d}m1.body","address":$alice}""")
        assertEquals("UNTRUSTED_IDENTITY", code)
        open("alice.db")
        // The error details carry Alice's actual identity key, Base64-encoded without line breaks.
        assertEquals(Base64.encodeToString(ok("getLocalIdentityPublicKey") as ByteArray, Base64.NO_WRAP), details)
    }

    @Test
    fun missingKeysAndArgumentsAnswerTheirErrorCodes() {
        open("me.db")
        assertEquals("INVALID_KEY_ID", error("loadPreKey", """{"id":4}""").first)
        assertEquals("INVALID_KEY_ID", error("loadSignedPreKey", """{"id":4}""").first)
        assertEquals("INVALID_KEY_ID", error("loadKyberPreKey", """{"id":4}""").first)
        // storePreKey without a record fails as a general Signal error.
        assertEquals("SIGNAL_ERROR", error("storePreKey", """{"id":4}""").first)
        assertEquals("NO_SESSION", error("encrypt", """{"message":{"${d}bytes":"aGk="},"address":$bob}""").first)
        // An unknown method answers with a null reply rather than an error list.
        assertNull(app.line(json("noSuchMethod", "{}", null)))
    }

    @Test
    fun teardownDisposesTheChannel() {
        // Pausing, stopping and destroying the activity detaches the channel handler from the
        // engine.
        app.controller.pause().stop().destroy()
        assertFalse(app.activity.flutterEngine!!.dartExecutor.hasPlatformHandler("com.drarotor.app/signal_protocol"))
    }
}

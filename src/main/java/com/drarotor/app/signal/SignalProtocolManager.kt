/*
 * Wraps libsignal so a caller can work with plain maps and byte arrays: addresses and prekey
 * bundles arrive as loosely typed maps and are turned into protocol objects, and results go back
 * as serialized bytes or string-keyed maps. Construction opens one SignalProtocolStores for the
 * given database path and keeps its five stores. Every later method reads and writes through those
 * stores. Keys are generated here, but only the identity is saved at once; prekey records come
 * back to the caller, who must pass them to the matching store method. Sessions are set up by
 * processPreKeyBundle or by decrypting a prekey message, then used by encrypt and decrypt. Calling
 * dispose or deleteAllData closes the stores, so neither may be followed by further use.
 */
package com.drarotor.app.signal

import android.content.Context
import android.util.Log
import org.signal.libsignal.protocol.IdentityKey
import org.signal.libsignal.protocol.IdentityKeyPair
import org.signal.libsignal.protocol.SessionBuilder
import org.signal.libsignal.protocol.SessionCipher
import org.signal.libsignal.protocol.SignalProtocolAddress
import org.signal.libsignal.protocol.ecc.ECKeyPair
import org.signal.libsignal.protocol.ecc.ECPublicKey
import org.signal.libsignal.protocol.kem.KEMKeyPair
import org.signal.libsignal.protocol.kem.KEMKeyType
import org.signal.libsignal.protocol.kem.KEMPublicKey
import org.signal.libsignal.protocol.message.PreKeySignalMessage
import org.signal.libsignal.protocol.message.SignalMessage
import org.signal.libsignal.protocol.state.KyberPreKeyRecord
import org.signal.libsignal.protocol.state.PreKeyBundle
import org.signal.libsignal.protocol.state.PreKeyRecord
import org.signal.libsignal.protocol.state.SessionRecord
import org.signal.libsignal.protocol.state.SignedPreKeyRecord

/**
 * Manager for Signal Protocol operations.
 *
 * This class wraps libsignal functionality.
 *
 * Key features:
 * - PQXDH key agreement (with Kyber prekeys) for session establishment
 * - Double Ratchet for message encryption
 */
class SignalProtocolManager(
    private val context: Context,
    private val databasePath: String
) {
    companion object {
        private const val TAG = "SignalProtocolManager"

        // Signal message types
        private const val PREKEY_TYPE = 3
        private const val WHISPER_TYPE = 2

        // Registration ID range (1 to 16380)
        private const val REGISTRATION_ID_MIN = 1
        /**
         * Inclusive upper bound for the random registration ID in generateIdentityKeyPair.
         */
        private const val REGISTRATION_ID_MAX = 16380
    }

    // Store instances (initialized on construction)
    private lateinit var stores: SignalProtocolStores
    /**
     * Set by initializeStores from the init block, so they are always assigned before any public
     * method can run.
     */
    private lateinit var identityKeyStore: SignalIdentityKeyStore
    private lateinit var preKeyStore: SignalPreKeyStore
    private lateinit var signedPreKeyStore: SignalSignedPreKeyStore
    private lateinit var kyberPreKeyStore: SignalKyberPreKeyStore
    private lateinit var sessionStore: SignalSessionStore

    init {
        initializeStores()
    }

    // ============================================================
    // Store Initialization
    // ============================================================

    private fun initializeStores() {
        // All five stores come from this one object and share its lifetime; closing it in dispose
        // or deleteAllData leaves these fields pointing at closed stores.
        stores = SignalProtocolStores(context, databasePath)
        identityKeyStore = stores.identityKeyStore
        preKeyStore = stores.preKeyStore
        signedPreKeyStore = stores.signedPreKeyStore
        kyberPreKeyStore = stores.kyberPreKeyStore
        sessionStore = stores.sessionStore
        Log.d(TAG, "Signal stores initialized")
    }

    /**
     * Needs a String under "name" and a Number under "deviceId"; a missing or wrongly typed entry
     * makes the cast throw. Any Number is accepted, so 2L or 2.0 both become device 2.
     */
    private fun parseAddress(addressMap: Map<*, *>): SignalProtocolAddress {
        val name = addressMap["name"] as String
        val deviceId = (addressMap["deviceId"] as Number).toInt()
        return SignalProtocolAddress(name, deviceId)
    }

    private fun getIntValue(map: Map<*, *>, key: String): Int {
        // Unlike the plain casts used elsewhere, a missing or non-numeric entry fails with an
        // IllegalArgumentException that names the key.
        return (map[key] as? Number)?.toInt() ?: throw IllegalArgumentException("$key is required")
    }

    // ============================================================
    // Identity Key Operations
    // ============================================================

    fun generateIdentityKeyPair(): ByteArray {
        // Every call makes a brand-new pair and overwrites the stored local identity, so peers
        // will see a changed identity key.
        val identityKeyPair = IdentityKeyPair.generate()
        // Picks uniformly from 1 to 16380 inclusive, for example 1 or 16380.
        val registrationId = (REGISTRATION_ID_MIN..REGISTRATION_ID_MAX).random()

        identityKeyStore.persistLocalIdentity(
            identityKeyPair.serialize(),
            registrationId
        )

        Log.d(TAG, "Generated and persisted new identity with regId: $registrationId")
        // The returned bytes hold the private key as well as the public key.
        return identityKeyPair.serialize()
    }

    fun persistLocalIdentity(identityKeyPairBytes: ByteArray, registrationId: Int) {
        identityKeyStore.persistLocalIdentity(identityKeyPairBytes, registrationId)
        Log.d(TAG, "Persisted local identity with regId: $registrationId")
    }

    fun getLocalIdentityKeyPair(): ByteArray {
        // Reads back whatever persistLocalIdentity or generateIdentityKeyPair last stored.
        return identityKeyStore.identityKeyPair.serialize()
    }

    fun getLocalIdentityPublicKey(): ByteArray {
        return identityKeyStore.identityKeyPair.publicKey.serialize()
    }

    fun getLocalRegistrationId(): Int {
        return identityKeyStore.localRegistrationId
    }

    fun getIdentity(addressMap: Map<*, *>): ByteArray? {
        val address = parseAddress(addressMap)
        val identityKey = identityKeyStore.getIdentity(address)
        return identityKey?.serialize()
    }

    fun saveIdentity(addressMap: Map<*, *>, identityKeyBytes: ByteArray): Boolean {
        val address = parseAddress(addressMap)
        // Parses the key starting at offset 0 of the given bytes.
        val identityKey = IdentityKey(identityKeyBytes, 0)
        identityKeyStore.saveIdentity(address, identityKey)
        // Returns true whenever saveIdentity doesn't throw; the store's own result is not passed
        // on.
        return true
    }

    fun isTrustedIdentity(addressMap: Map<*, *>, identityKeyBytes: ByteArray): Boolean {
        val address = parseAddress(addressMap)
        val identityKey = IdentityKey(identityKeyBytes, 0)
        // Trust is checked for the receiving direction only.
        return identityKeyStore.isTrustedIdentity(address, identityKey, org.signal.libsignal.protocol.state.IdentityKeyStore.Direction.RECEIVING)
    }

    fun deleteIdentity(addressMap: Map<*, *>) {
        val address = parseAddress(addressMap)
        identityKeyStore.deleteIdentity(address)
        Log.d(TAG, "Deleted identity for address: $address")
    }

    // ============================================================
    // PreKey Operations
    // ============================================================

    fun generatePreKeys(start: Int, count: Int): List<Map<String, Any>> {
        // IDs run from start to start+count-1; for example, start 100 with count 3 gives 100, 101
        // and 102. A count of 0 or less gives an empty list. Nothing is stored here.
        return (0 until count).map { i ->
            val id = start + i
            val keyPair = ECKeyPair.generate()
            val preKeyRecord = PreKeyRecord(id, keyPair)

            mapOf(
                "id" to id,
                "record" to preKeyRecord.serialize(),
                "publicKey" to keyPair.publicKey.serialize()
            )
        }
    }

    fun storePreKey(id: Int, record: ByteArray) {
        // The id argument is the store key and isn't checked against the id inside the record.
        val preKeyRecord = PreKeyRecord(record)
        preKeyStore.storePreKey(id, preKeyRecord)
    }

    fun loadPreKey(id: Int): ByteArray {
        val preKeyRecord = preKeyStore.loadPreKey(id)
        return preKeyRecord.serialize()
    }

    fun containsPreKey(id: Int): Boolean {
        return preKeyStore.containsPreKey(id)
    }

    fun removePreKey(id: Int) {
        preKeyStore.removePreKey(id)
    }

    // ============================================================
    // Signed PreKey Operations
    // ============================================================

    fun generateSignedPreKey(id: Int, identityKeyPairBytes: ByteArray, timestamp: Long): Map<String, Any> {
        val identityKeyPair = IdentityKeyPair(identityKeyPairBytes)
        val keyPair = ECKeyPair.generate()
        // The identity private key signs the serialized public key; peers check this value as
        // signedPreKeySignature in the bundle.
        val signature = identityKeyPair.privateKey.calculateSignature(keyPair.publicKey.serialize())

        val signedPreKeyRecord = SignedPreKeyRecord(id, timestamp, keyPair, signature)

        return mapOf(
            "id" to id,
            "record" to signedPreKeyRecord.serialize(),
            "signature" to signature,
            "publicKey" to keyPair.publicKey.serialize()
        )
    }

    fun storeSignedPreKey(id: Int, record: ByteArray) {
        val signedPreKeyRecord = SignedPreKeyRecord(record)
        signedPreKeyStore.storeSignedPreKey(id, signedPreKeyRecord)
    }

    fun loadSignedPreKey(id: Int): ByteArray {
        return signedPreKeyStore.loadSignedPreKey(id).serialize()
    }

    fun containsSignedPreKey(id: Int): Boolean {
        return signedPreKeyStore.containsSignedPreKey(id)
    }

    fun removeSignedPreKey(id: Int) {
        signedPreKeyStore.removeSignedPreKey(id)
    }

    // ============================================================
    // Session Operations
    // ============================================================

    fun processPreKeyBundle(bundle: Map<*, *>, addressMap: Map<*, *>) {
        val address = parseAddress(addressMap)

        // The Kyber fields are checked first, with explicit messages, because PQXDH can't run
        // without them.
        val kyberPreKeyId = getIntValue(bundle, "kyberPreKeyId")

        val kyberPreKeyPublic = (bundle["kyberPreKeyPublic"] as? ByteArray)
            ?: throw IllegalArgumentException("kyberPreKeyPublic is required for PQXDH")

        val kyberPreKeySignature = (bundle["kyberPreKeySignature"] as? ByteArray)
            ?: throw IllegalArgumentException("kyberPreKeySignature is required for PQXDH")

        val registrationId = getIntValue(bundle, "registrationId")
        val deviceId = getIntValue(bundle, "deviceId")
        val preKeyId = getIntValue(bundle, "preKeyId")
        // Uses a plain cast, so a missing one-time prekey throws a cast error, not an
        // IllegalArgumentException.
        val preKeyPublic = (bundle["preKeyPublic"] as ByteArray).let {
            ECPublicKey(it, 0)
        }

        val signedPreKeyId = getIntValue(bundle, "signedPreKeyId")
        val signedPreKeyPublic = (bundle["signedPreKeyPublic"] as ByteArray).let {
            ECPublicKey(it, 0)
        }
        val signedPreKeySignature = bundle["signedPreKeySignature"] as ByteArray
        val identityKey = IdentityKey(bundle["identityKey"] as ByteArray, 0)

        // Arguments are positional and must follow the PreKeyBundle constructor order.
        val preKeyBundle = PreKeyBundle(
            registrationId,
            deviceId,
            preKeyId,
            preKeyPublic,
            signedPreKeyId,
            signedPreKeyPublic,
            signedPreKeySignature,
            identityKey,
            kyberPreKeyId,
            KEMPublicKey(kyberPreKeyPublic),
            kyberPreKeySignature
        )

        val sessionBuilder = SessionBuilder(
            sessionStore, preKeyStore, signedPreKeyStore, identityKeyStore, address
        )
        // Verifies the bundle signatures and the peer identity through the stores, then writes a
        // new session for the address; an untrusted identity or a bad signature makes it throw.
        sessionBuilder.process(preKeyBundle)
        Log.d(TAG, "Processed PQXDH PreKeyBundle (with Kyber) for address: $address")
    }

    fun encrypt(message: ByteArray, addressMap: Map<*, *>): Map<String, Any> {
        val address = parseAddress(addressMap)

        // A new cipher is made for each call; ratchet state lives in sessionStore, not in the
        // cipher.
        val sessionCipher = SessionCipher(
            sessionStore, preKeyStore, signedPreKeyStore, kyberPreKeyStore, identityKeyStore, address
        )

        // Advances the sending chain and writes the updated session back, so each call changes the
        // stored state.
        val ciphertext = sessionCipher.encrypt(message)

        // The type is the prekey type until the peer has replied in this session, and the whisper
        // type after that.
        return mapOf(
            "type" to ciphertext.type,
            "body" to ciphertext.serialize()
        )
    }

    fun decrypt(type: Int, body: ByteArray, addressMap: Map<*, *>): ByteArray {
        val address = parseAddress(addressMap)

        val sessionCipher = SessionCipher(
            sessionStore, preKeyStore, signedPreKeyStore, kyberPreKeyStore, identityKeyStore, address
        )

        // A prekey message can create the session during decryption and consume a stored one-time
        // prekey; a whisper message needs an existing session.
        return when (type) {
            PREKEY_TYPE -> {
                val preKeyMessage = PreKeySignalMessage(body)
                sessionCipher.decrypt(preKeyMessage)
            }
            WHISPER_TYPE -> {
                val whisperMessage = SignalMessage(body)
                sessionCipher.decrypt(whisperMessage)
            }
            else -> throw IllegalArgumentException("Unknown message type: $type")
        }
    }

    fun containsSession(addressMap: Map<*, *>): Boolean {
        val address = parseAddress(addressMap)
        return sessionStore.containsSession(address)
    }

    /**
     * Stricter than containsSession: a stored record without a current sending chain at this
     * instant gives false.
     */
    fun sessionExists(addressMap: Map<*, *>): Boolean {
        val address = parseAddress(addressMap)
        val sessionRecord = sessionStore.loadSession(address)
        return sessionRecord.hasSenderChain(java.time.Instant.now())
    }

    fun loadSession(addressMap: Map<*, *>): ByteArray {
        val address = parseAddress(addressMap)
        return sessionStore.loadSession(address).serialize()
    }

    fun storeSession(addressMap: Map<*, *>, record: ByteArray) {
        val address = parseAddress(addressMap)
        // The bytes are parsed before storing, so malformed input throws and nothing is written.
        val sessionRecord = SessionRecord(record)
        sessionStore.storeSession(address, sessionRecord)
    }

    fun deleteSession(addressMap: Map<*, *>) {
        val address = parseAddress(addressMap)
        sessionStore.deleteSession(address)
        Log.d(TAG, "Deleted session for address: $address")
    }

    // ============================================================
    // Kyber PreKey Operations (PQXDH)
    // ============================================================

    fun generateKyberPreKey(
        id: Int,
        identityKeyPairBytes: ByteArray,
        timestamp: Long,
        isLastResort: Boolean = false
    ): Map<String, Any> {
        val identityKeyPair = IdentityKeyPair(identityKeyPairBytes)
        // Each call makes a new Kyber-1024 key pair.
        val keyPair = KEMKeyPair.generate(KEMKeyType.KYBER_1024)
        // Signed the same way as the signed prekey, so peers can verify it as
        // kyberPreKeySignature.
        val signature = identityKeyPair.privateKey.calculateSignature(keyPair.publicKey.serialize())

        val kyberPreKeyRecord = KyberPreKeyRecord(id, timestamp, keyPair, signature)

        return mapOf(
            "id" to id,
            "record" to kyberPreKeyRecord.serialize(),
            "publicKey" to keyPair.publicKey.serialize(),
            "signature" to signature,
            "isLastResort" to isLastResort
        )
    }

    fun storeKyberPreKey(id: Int, record: ByteArray, isLastResort: Boolean = false) {
        val kyberPreKeyRecord = KyberPreKeyRecord(record)
        // Last-resort keys go through a separate store call from ordinary one-time Kyber keys.
        if (isLastResort) {
            kyberPreKeyStore.storeLastResortKyberPreKey(id, kyberPreKeyRecord)
        } else {
            kyberPreKeyStore.storeKyberPreKey(id, kyberPreKeyRecord)
        }
    }

    fun loadKyberPreKey(id: Int): ByteArray {
        return kyberPreKeyStore.loadKyberPreKey(id).serialize()
    }

    fun containsKyberPreKey(id: Int): Boolean {
        return kyberPreKeyStore.containsKyberPreKey(id)
    }

    fun removeKyberPreKey(id: Int) {
        kyberPreKeyStore.removeKyberPreKey(id)
    }

    /**
     * The caller must already have the session base key parsed as an ECPublicKey.
     */
    fun markKyberPreKeyUsed(id: Int, signedPreKeyId: Int, sessionBaseKey: ECPublicKey) {
        kyberPreKeyStore.markKyberPreKeyUsed(id, signedPreKeyId, sessionBaseKey)
    }

    /**
     * The context parameter shadows the constructor's one and is used for the deletion. The stores
     * are closed before the file is removed, and the provider is reset only afterward.
     */
    fun deleteAllData(context: Context): Boolean {
        return try {
            // Close all stores
            stores.close()

            // Delete database file
            val dbDeleted = context.deleteDatabase(databasePath)
            // The push side's cached manager held the deleted stores; the next push opens a fresh one.
            com.drarotor.app.push.SignalManagerProvider.reset()
            Log.d(TAG, "Signal Protocol database deleted: $dbDeleted")

            // False when the file wasn't deleted, for example because it didn't exist.
            dbDeleted
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting Signal Protocol data", e)
            // Any failure, including one from closing the stores, is logged and turned into false.
            false
        }
    }

    fun dispose() {
        // The fields keep their references after this, so any later call reaches closed stores; a
        // new manager is needed.
        stores.close()
        Log.d(TAG, "SignalProtocolManager disposed")
    }
}

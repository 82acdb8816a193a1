/*
 * Holds two untyped slots, primary and secondary, whose contents are fixed by the constructor that
 * built the object, plus a type tag that records that choice or comes from the caller. Methods
 * cast the slots to the classes they expect, so each one works only on an instance from the
 * matching constructor. The key constructor builds two ChaChaCipher instances: one at counter 1
 * for the data, and one at counter 0 whose first block yields a 32-byte MAC key. Three
 * encrypt/decrypt variants combine them with padded MAC input from the companion helpers. Other
 * paths manage a broadcast receiver, cache a remote creator or SDK service, wrap menu items and
 * fill notifications.
 */
package app.bridge

import adclient.RemoteRequest
import adclient.SdkHolder
import android.app.PendingIntent
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.Html
import android.view.MenuItem
import android.widget.RemoteViews
import app.ads.TransactionPollContinuation
import app.dispatch.CredentialManagerImpl
import app.dispatch3.SdkServiceOptions
import app.dispatch3.JsonMerger
import app.dispatch3.SdkService
import app.dispatch3.ServiceLoaderTask
import app.task.ResolveLambda
import androidx.collection.SimpleArrayMap
import cameracompat.CameraDeviceHandler
import chacha.ChaChaCipher
import checks.Require
import com.google.android.gms.common.h_2
import com.google.android.gms.internal.ads.Ht
import com.google.android.gms.internal.ads.Te_2
import com.google.android.gms.internal.ads.Ue_2
import com.google.android.gms.internal.ads.Ve_2
import com.google.android.gms.internal.ads.We_2
import com.google.android.gms.internal.ads.ZB
import com.google.android.gms.internal.ads.aC
import com.google.android.gms.internal.ads.iE
import com.google.android.gms.internal.ads.ic_2
import com.google.android.gms.internal.ads.lC
import com.google.android.gms.internal.ads.o9_2
import com.google.android.gms.internal.ads.ud_2
import com.google.android.gms.internal.ads.x6_2
import com.google.android.gms.internal.firebase_auth_api.U1_2
import compat.CredentialHolder
import fips.CollectionSearch
import logging.AdLog
import mac.Analytics
import menu.FrameworkCredentialProvider
import menucompat.CompatMenuItem
import notification.DecoratedStyle
import notification.NotificationBuilder
import push.PushKeys
import push.PushRenderer
import receiver.ChangeReceiver
import remote.RemoteCreatorException
import text.TextJoin
import textutil.HashCombiner
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.AEADBadTagException

/**
 * Subclasses supply the abstract hooks, which are reached from these paths: the cipher factories
 * from the key constructor, the notification factories from configureNotification,
 * createIntentFilter from setup, and getRemoteCreatorFromBinder from getRemoteCreator.
 */
public abstract class Worker {
    /**
     * Its class depends on the constructor. Examples: a ChaChaCipher at counter 1 for the key
     * constructor, a PushKeys for type 10, a String for types 1 and 7, and for type 9 a
     * ChangeReceiver that setup creates and cleanup clears.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot: the counter-0 ChaChaCipher that yields MAC keys, a PushRenderer, a
     * CredentialHolder or a RemoteRequest. It can also be a cache that getMenuItemWrapper and
     * getRemoteCreator fill lazily; both treat null as not yet computed.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Set once in each constructor; the two int-taking constructors and execute branch on it.
     */
    @JvmField
    val type: Int

    /**
     * Type 5 stores the parameters in the opposite order to how they are passed: baseDir goes into
     * secondary and config into primary.
     */
    constructor(baseDir: ud_2, config: TransactionPollContinuation) {
        this.type = 5
        this.secondary = baseDir
        this.primary = config
    }

    /**
     * The caller picks the type, and secondary stays null until a lazy method such as
     * getMenuItemWrapper or getRemoteCreator fills it.
     */
    constructor(primary: Any?, type: Int) {
        this.type = type
        this.primary = primary
    }

    /**
     * Only type 4 does work here; any other type leaves both slots null.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            4 -> {
                // Type 4 stores a new Ue_2 in primary and an AtomicInteger starting at 0 in
                // secondary. It then passes the Ue_2's a method a ZB wrapping it with an x6_2
                // bound to this (code 13), on Te_2.h; addCallback registers further ZB wrappers
                // the same way.
                val future = Ue_2()
                primary = future
                secondary = AtomicInteger(0)
                val callback = x6_2(this, 13)
                val executor = Te_2.h
                future.a(ZB(0, future, callback), executor)
                return
            }
            else -> {
                return
            }
        }
    }

    /**
     * Type 3 shares one SdkService across all instances through SdkHolder.service.
     */
    constructor(context: Context, sessionStore: RemoteRequest) {
        this.type = 3
        var sdkWrapper = SdkHolder.service
        // Double-checked: the unlocked read skips the lock once the service exists, and the second
        // read under the lock stops two racing threads from both running ServiceLoaderTask.load.
        if (sdkWrapper == null) {
            synchronized(SdkHolder::class.java) {
                sdkWrapper = SdkHolder.service
                if (sdkWrapper == null) {
                    val factory = SdkServiceOptions.instance.factory
                    val adapter = ic_2()
                    sdkWrapper = ServiceLoaderTask(factory, context, adapter).load(context, false) as SdkService
                    SdkHolder.service = sdkWrapper
                }
            }
        }
        this.primary = sdkWrapper
        val appContext = context.applicationContext
        this.secondary = sessionStore
    }

    constructor(deviceAttr: String, inkRenderer: CredentialManagerImpl) {
        this.type = 7
        this.primary = deviceAttr
        this.secondary = inkRenderer
    }

    constructor(data: PushKeys, renderer: PushRenderer) {
        this.type = 10
        this.primary = data
        this.secondary = renderer
    }

    constructor(bundle: Bundle, baseDir: String) {
        this.type = 1
        this.primary = baseDir
        this.secondary = bundle
    }

    constructor(device: CameraDevice, url: CameraDeviceHandler) {
        this.type = 13
        this.primary = device
        this.secondary = url
    }

    /**
     * Type 6 uses migrate, type 8 uses resolve and any other type uses transform, each behind its
     * own check that throws GeneralSecurityException when the check returns false. Counter 1 is
     * the data cipher; counter 0 is the one whose block 0 supplies the MAC key.
     */
    @Throws(GeneralSecurityException::class)
    constructor(key: ByteArray, type: Int) {
        this.type = type
        when (type) {
            6 -> {
                if (!lC.c(1)) {
                    throw GeneralSecurityException("Can not use ChaCha20Poly1305 in FIPS-mode.")
                }
                primary = migrate(1, key)
                secondary = migrate(0, key)
                return
            }
            8 -> {
                if (!Ht.d(1)) {
                    throw GeneralSecurityException("Can not use ChaCha20Poly1305 in FIPS-mode.")
                }
                primary = resolve(1, key)
                secondary = resolve(0, key)
                return
            }
            else -> {
                if (!CollectionSearch.isCompatible(1)) {
                    throw GeneralSecurityException("Can not use ChaCha20Poly1305 in FIPS-mode.")
                }
                primary = transform(1, key)
                secondary = transform(0, key)
                return
            }
        }
    }

    /**
     * Type 9 starts with no receiver; setup fills primary.
     */
    constructor(baseDir: CredentialHolder) {
        this.type = 9
        this.secondary = baseDir
    }

    // Verifies the tag with the key from block 0 before decrypting block by block.
    @Throws(GeneralSecurityException::class)
    fun decryptChunked(ciphertext: ByteBuffer, nonce: ByteArray, associatedData: ByteArray?): ByteArray {
        // A buffer under 16 bytes cannot hold the tag. Exactly 16 bytes means an empty ciphertext,
        // which verifies and returns an empty array.
        if (ciphertext.remaining() < 16) {
            throw GeneralSecurityException("ciphertext too short")
        }
        val position = ciphertext.position()
        val tag = ByteArray(16)
        // Reads the last 16 bytes as the tag, then lowers the limit so later reads see only the
        // ciphertext. The caller's buffer keeps this lower limit after the method returns.
        ciphertext.position(ciphertext.limit() - 16)
        ciphertext.get(tag)
        ciphertext.position(position)
        ciphertext.limit(ciphertext.limit() - 16)
        val aad = associatedData ?: ByteArray(0)
        try {
            val macKeyBlock = (secondary as ChaChaCipher).keyStreamBlock(0, nonce)
            val macKey = ByteArray(32)
            macKeyBlock.get(macKey)
            val aadLength = aad.size
            // For non-negative sizes, and 0xf equals the size mod 16; for example, 20 bytes of AAD
            // leave 4, so the AAD is padded to 32.
            val aadRemainder = aadLength and 0xf
            val aadPaddedLength = if (aadRemainder == 0) aadLength else aadLength + 16 - aadRemainder
            val ciphertextLength = ciphertext.remaining()
            val remainder = ciphertextLength % 16
            val paddedLength =
                (if (remainder == 0) ciphertextLength else ciphertextLength + 16 - remainder) + aadPaddedLength
            // The extra 16 bytes hold the two little-endian lengths. With 5 bytes of AAD and 20 of
            // ciphertext, the AAD sits at 0..4 and the ciphertext at 16..35, with zeros elsewhere
            // up to 47. The AAD length is at 48 and the ciphertext length at 56, for 64 bytes in
            // all.
            val macData = ByteBuffer.allocate(paddedLength + 16).order(ByteOrder.LITTLE_ENDIAN)
            macData.put(aad)
            macData.position(aadPaddedLength)
            // put drains the ciphertext buffer, leaving its position at the limit.
            macData.put(ciphertext)
            macData.position(paddedLength)
            macData.putLong(aadLength.toLong())
            macData.putLong(ciphertextLength.toLong())
            // MessageDigest.isEqual compares in time that does not depend on where the arrays
            // first differ.
            if (!MessageDigest.isEqual(aC.d(macKey, macData.array()), tag)) {
                throw GeneralSecurityException("invalid MAC")
            }
        } catch (e: GeneralSecurityException) {
            // Any GeneralSecurityException from key derivation or the tag check reaches callers as
            // AEADBadTagException, and no plaintext is produced unless the tag matched.
            throw AEADBadTagException(e.toString())
        }
        // Rewinds to the ciphertext start, because building the MAC input consumed it.
        ciphertext.position(position)
        val cipher = primary as ChaChaCipher
        val plaintext = ByteBuffer.allocate(ciphertext.remaining())
        // Checked against the data cipher's nonce size. The 36 in the capacity is the length of
        // the message prefix, added to the digit count of the expected length.
        if (nonce.size != cipher.nonceSizeInBytes()) {
            val nonceLength = cipher.nonceSizeInBytes()
            val capacity = nonceLength.toString().length + 36
            val message = HashCombiner.concatInt(nonceLength, "The nonce length (in bytes) must be ", StringBuilder(capacity))
            throw GeneralSecurityException(message)
        }
        val length = ciphertext.remaining()
        val blockCount = length / 64
        // Runs blockCount + 1 iterations with keystream counter initialCounter + block, and the
        // last iteration handles the tail. For 130 bytes, blocks 0 and 1 take 64 bytes each and
        // block 2 takes 2; for 128 bytes, the final iteration passes a length of 0.
        for (block in 0 until blockCount + 1) {
            val keyStream = cipher.keyStreamBlock(cipher.initialCounter + block, nonce)
            if (block == blockCount) {
                iE.k(plaintext, ciphertext, keyStream, length % 64)
            } else {
                iE.k(plaintext, ciphertext, keyStream, 64)
            }
        }
        return plaintext.array()
    }

    /**
     * Casts primary to Ue_2, as built by type 4. It passes its a method a ZB wrapping it with a
     * ud_2 that binds this, the listener, the error listener and code 10, on Te_2.h.
     */
    fun addCallback(listener: We_2, errorListener: Ve_2) {
        val callback = ud_2(this, listener, errorListener, 10)
        val future = primary as Ue_2
        val executor = Te_2.h
        future.a(ZB(0, future, callback), executor)
    }

    /**
     * Type 3 forwards the RemoteRequest payload to the shared SdkService. Every other type passes
     * a fresh Exception to primary's c, which requires primary to be a Ue_2.
     */
    fun execute() {
        when (type) {
            3 -> {
                try {
                    (primary as SdkService).send((secondary as RemoteRequest).payload)
                } catch (e: RemoteException) {
                    // A failed remote call is logged and swallowed, so callers get no signal of
                    // it.
                    AdLog.log("#007 Could not call remote method.", e)
                }
                return
            }
            else -> {
                val e = Exception()
                (primary as Ue_2).c(e)
                return
            }
        }
    }

    /**
     * Passes the throwable to primary's c first, then reports it with source only when flag
     * o9_2.w8 reads true; a non-Boolean flag value fails the cast.
     */
    fun repeatedCallback(source: String, throwable: Throwable) {
        (this.primary as Ue_2).c(throwable)
        val booleanResource = o9_2.w8
        if (JsonMerger.instance.flags.read(booleanResource) as Boolean) {
            ResolveLambda.shared.reporter.report(source, throwable)
        }
    }

    /**
     * Calls the four abstract factories in argument order (content view, big view, content intent,
     * delete intent) and passes their results, with the push title, to populateNotification. A
     * null from any factory leaves that builder field unchanged.
     */
    fun configureNotification(context: Context, extras: Bundle, id: Int, nb: NotificationBuilder): NotificationBuilder {
        val renderer = secondary as PushRenderer
        return populateNotification(
            nb,
            createContentView(context, renderer),
            createBigContentView(context, renderer),
            (primary as PushKeys).message.title,
            createContentIntent(context, extras, id),
            createDeleteIntent(context, extras, id),
        )
    }

    /**
     * Unregisters and forgets the receiver held in primary; calling it twice, or before setup,
     * does nothing.
     */
    fun cleanup() {
        val receiver = primary as ChangeReceiver?
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored so primary is still cleared.
            try {
                (secondary as CredentialHolder).context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // The receiver was not registered.
            }
            primary = null
        }
    }

    /**
     * Uses the same tag extraction as decryptChunked, but computeBlock and Analytics.computeMac
     * produce the MAC, and a single process call on the data cipher decrypts. The caller's buffer
     * keeps the limit lowered by 16.
     */
    @Throws(GeneralSecurityException::class)
    fun decrypt(ciphertext: ByteBuffer, nonce: ByteArray, associatedData: ByteArray?): ByteArray {
        if (ciphertext.remaining() < 16) {
            throw GeneralSecurityException("ciphertext too short")
        }
        val position = ciphertext.position()
        val tag = ByteArray(16)
        ciphertext.position(ciphertext.limit() - 16)
        ciphertext.get(tag)
        ciphertext.position(position)
        ciphertext.limit(ciphertext.limit() - 16)
        val aad = associatedData ?: ByteArray(0)
        try {
            val macKeyBlock = (secondary as ChaChaCipher).computeBlock(0, nonce)
            val macKey = ByteArray(32)
            macKeyBlock.get(macKey)
            if (!MessageDigest.isEqual(Analytics.computeMac(macKey, buildMacData(aad, ciphertext)), tag)) {
                throw GeneralSecurityException("invalid MAC")
            }
        } catch (e: GeneralSecurityException) {
            throw AEADBadTagException(e.toString())
        }
        // buildMacData left the position at the limit; without this rewind process would see no
        // input.
        ciphertext.position(position)
        val cipher = primary as ChaChaCipher
        val plaintext = ByteBuffer.allocate(ciphertext.remaining())
        cipher.process(nonce, plaintext, ciphertext)
        return plaintext.array()
    }

    /**
     * Writes the ciphertext, then a 16-byte tag, into output starting at its position. Output
     * needs at least plaintext.size + 16 bytes remaining, or the call throws
     * IllegalArgumentException.
     */
    @Throws(GeneralSecurityException::class)
    fun encrypt(output: ByteBuffer, nonce: ByteArray, plaintext: ByteArray, associatedData: ByteArray?) {
        if (output.remaining() < plaintext.size + 16) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        val position = output.position()
        val cipher = primary as ChaChaCipher
        if (output.remaining() < plaintext.size) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        cipher.process(nonce, output, ByteBuffer.wrap(plaintext))
        // After process, rewinds and lowers the limit by 16 so buildMacData reads from the start
        // position to 16 bytes before the limit. Restoring the limit and putting the tag then
        // fills the last 16 bytes. Example: 20 bytes of plaintext into a 36-byte output at
        // position 0 gives a MAC over bytes 0..19 and a tag in 20..35.
        output.position(position)
        output.limit(output.limit() - 16)
        val aad = associatedData ?: ByteArray(0)
        val macKeyBlock = (secondary as ChaChaCipher).computeBlock(0, nonce)
        val macKey = ByteArray(32)
        macKeyBlock.get(macKey)
        val tag = Analytics.computeMac(macKey, buildMacData(aad, output))
        output.limit(output.limit() + 16)
        output.put(tag)
    }

    /**
     * Returns the same FrameworkCredentialProvider for repeated calls with the same
     * CompatMenuItem, creating the cache in secondary on first use; primary must be a Context. Any
     * other MenuItem is returned unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun getMenuItemWrapper(item: MenuItem): MenuItem {
        if (item is CompatMenuItem) {
            if (secondary == null) {
                secondary = SimpleArrayMap<CompatMenuItem, MenuItem>(0)
            }
            val cache = secondary as SimpleArrayMap<CompatMenuItem, MenuItem>
            var wrapper = cache.get(item)
            if (wrapper == null) {
                wrapper = FrameworkCredentialProvider(primary as Context, item)
                cache.put(item, wrapper)
            }
            return wrapper
        }
        return item
    }

    /**
     * secondary caches the creator, so later calls return it without touching the remote package.
     * A null from getRemoteCreatorFromBinder leaves the cache empty, and the next call loads
     * again.
     */
    @Throws(RemoteCreatorException::class)
    fun getRemoteCreator(context: Context): Any? {
        if (secondary == null) {
            Require.notNull(context)
            val versionCode = h_2.GOOGLE_PLAY_SERVICES_VERSION_CODE
            var remoteContext: Context? = null
            try {
                // 3 = CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY
                remoteContext = context.createPackageContext("com.google.android.gms", 3)
            } catch (e: PackageManager.NameNotFoundException) {
            }
            // A missing package is swallowed above and reported here as RemoteCreatorException.
            if (remoteContext == null) {
                throw RemoteCreatorException("Could not get remote context.")
            }
            val classLoader = remoteContext.classLoader
            try {
                // primary holds the creator class name. The class is loaded through the remote
                // package's class loader and instantiated with its no-arg constructor. The result
                // must be an IBinder; otherwise the cast throws ClassCastException, which these
                // catches do not wrap.
                secondary = getRemoteCreatorFromBinder(classLoader.loadClass(primary as String).newInstance() as IBinder)
            } catch (e: ClassNotFoundException) {
                throw RemoteCreatorException("Could not load creator class.", e)
            } catch (e: InstantiationException) {
                throw RemoteCreatorException("Could not instantiate creator.", e)
            } catch (e: IllegalAccessException) {
                throw RemoteCreatorException("Could not access creator.", e)
            }
        }
        return secondary
    }

    /**
     * Fills the builder from the PushKeys in primary and the PushRenderer in secondary, then
     * returns the same builder.
     */
    fun populateNotification(
        notificationBuilder: NotificationBuilder,
        contentView: RemoteViews?,
        bigContentView: RemoteViews?,
        title: String,
        contentIntent: PendingIntent?,
        deleteIntent: PendingIntent?,
    ): NotificationBuilder {
        val renderer = secondary as PushRenderer
        val data = primary as PushKeys
        val notification = notificationBuilder.notification
        if (deleteIntent != null) {
            notification.deleteIntent = deleteIntent
        }
        if (contentView != null) {
            notificationBuilder.contentView = contentView
        }
        if (bigContentView != null) {
            notificationBuilder.bigContentView = bigContentView
        }
        val sdkInt = Build.VERSION.SDK_INT
        // Subtext is set only on API 31 and later. The decorated style below uses the same
        // threshold, and on older levels setStyle receives null.
        if (sdkInt >= 31) {
            notificationBuilder.subText = NotificationBuilder.limitLength(data.message.subtitle)
        }
        val timeout = data.options.timeout
        // A null timeout leaves timeoutAfter untouched.
        if (timeout != null) {
            notificationBuilder.timeoutAfter = timeout.toLong()
        }
        if (sdkInt >= 34) {
            // On API 34 and later, flag 2 is set or cleared from options.ongoing.
            notificationBuilder.setFlag(2, data.options.ongoing)
        }
        notification.icon = renderer.smallIcon
        // The title is parsed as HTML before limitLength, so markup in it becomes styled text.
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(Html.fromHtml(title))
        notificationBuilder.contentIntent = contentIntent
        notification.vibrate = longArrayOf(0L)
        notification.`when` = System.currentTimeMillis()
        val color = renderer.accentColor
        // A null accentColor falls back to #A6A6A6; a string Color.parseColor cannot read throws
        // IllegalArgumentException.
        notificationBuilder.color = Color.parseColor(color ?: "#A6A6A6")
        notificationBuilder.setFlag(16, true)
        notificationBuilder.setStyle(if (sdkInt >= 31) DecoratedStyle() else null)
        return notificationBuilder
    }

    /**
     * Always drops any earlier receiver first, so primary is null afterwards and a fresh
     * ChangeReceiver (code 17) is created. An intent filter with no actions leaves nothing
     * registered.
     */
    fun setup() {
        cleanup()
        val filter = createIntentFilter()
        if (filter.countActions() == 0) {
            return
        }
        if (primary == null) {
            primary = ChangeReceiver(this, 17)
        }
        (secondary as CredentialHolder).context.registerReceiver(primary as ChangeReceiver, filter)
    }

    /**
     * Passes primary, path, the literal ?key= and key to TextJoin.join in that order; primary must
     * be a String.
     */
    fun buildUrl(path: String, key: String): String {
        return TextJoin.join(primary as String, path, "?key=", key)
    }

    /**
     * Same buffer layout and size checks as encrypt, but xorInto, generateBlock and U1_2.H produce
     * the ciphertext, MAC key and tag.
     */
    @Throws(GeneralSecurityException::class)
    fun encryptBuffer(output: ByteBuffer, nonce: ByteArray, plaintext: ByteArray, associatedData: ByteArray?) {
        if (output.remaining() < plaintext.size + 16) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        val position = output.position()
        val cipher = primary as ChaChaCipher
        if (output.remaining() < plaintext.size) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        cipher.xorInto(nonce, output, ByteBuffer.wrap(plaintext))
        output.position(position)
        output.limit(output.limit() - 16)
        val aad = associatedData ?: ByteArray(0)
        val macKeyBlock = (secondary as ChaChaCipher).generateBlock(0, nonce)
        val macKey = ByteArray(32)
        macKeyBlock.get(macKey)
        val tag = U1_2.H(macKey, buildAuthData(aad, output))
        output.limit(output.limit() + 16)
        output.put(tag)
    }

    /**
     * Counterpart of encryptBuffer, with the same tag extraction, lowered limit and
     * AEADBadTagException mapping as decrypt.
     */
    @Throws(GeneralSecurityException::class)
    fun decryptBuffer(ciphertext: ByteBuffer, nonce: ByteArray, associatedData: ByteArray?): ByteArray {
        if (ciphertext.remaining() < 16) {
            throw GeneralSecurityException("ciphertext too short")
        }
        val position = ciphertext.position()
        val tag = ByteArray(16)
        ciphertext.position(ciphertext.limit() - 16)
        ciphertext.get(tag)
        ciphertext.position(position)
        ciphertext.limit(ciphertext.limit() - 16)
        val aad = associatedData ?: ByteArray(0)
        try {
            val macKeyBlock = (secondary as ChaChaCipher).generateBlock(0, nonce)
            val macKey = ByteArray(32)
            macKeyBlock.get(macKey)
            if (!MessageDigest.isEqual(U1_2.H(macKey, buildAuthData(aad, ciphertext)), tag)) {
                throw GeneralSecurityException("invalid MAC")
            }
        } catch (e: GeneralSecurityException) {
            throw AEADBadTagException(e.toString())
        }
        ciphertext.position(position)
        val cipher = primary as ChaChaCipher
        val plaintext = ByteBuffer.allocate(ciphertext.remaining())
        cipher.xorInto(nonce, plaintext, ciphertext)
        return plaintext.array()
    }

    /**
     * Read by setup; a filter with no actions means no receiver is registered.
     */
    abstract fun createIntentFilter(): IntentFilter

    abstract fun getMode(): Int

    /**
     * Turns the creator IBinder into the object that getRemoteCreator caches in secondary.
     */
    abstract fun getRemoteCreatorFromBinder(binder: IBinder): Any?

    abstract fun createBigContentView(context: Context, renderer: PushRenderer): RemoteViews?

    abstract fun createDeleteIntent(context: Context, extras: Bundle, id: Int): PendingIntent?

    abstract fun createContentIntent(context: Context, extras: Bundle, id: Int): PendingIntent?

    abstract fun createContentView(context: Context, renderer: PushRenderer): RemoteViews?

    @Throws(InvalidKeyException::class)
    abstract fun transform(initialCounter: Int, key: ByteArray): ChaChaCipher

    abstract fun update()

    /**
     * Cipher factories for the key constructor: migrate serves type 6 and resolve serves type 8,
     * while transform serves every other type.
     */
    @Throws(InvalidKeyException::class)
    abstract fun migrate(initialCounter: Int, key: ByteArray): ChaChaCipher

    @Throws(InvalidKeyException::class)
    abstract fun resolve(initialCounter: Int, key: ByteArray): ChaChaCipher

    /**
     * Both helpers consume the buffer's remaining bytes and leave its position at its limit, which
     * is why every caller rewinds or writes from that position afterwards.
     */
    companion object {
        // RFC 8439 MAC input: AAD and ciphertext each padded to 16 bytes, then both lengths as little-endian longs.
        @JvmStatic
        fun buildMacData(aad: ByteArray, ciphertext: ByteBuffer): ByteArray {
            // For example, 16 bytes of AAD need no padding, while 17 pad to 32. An empty AAD and
            // empty ciphertext give a 16-byte array holding only the two zero lengths.
            val aadPaddedLength = if (aad.size % 16 == 0) aad.size else aad.size + 16 - aad.size % 16
            val ciphertextLength = ciphertext.remaining()
            val remainder = ciphertextLength % 16
            val paddedLength =
                (if (remainder == 0) ciphertextLength else ciphertextLength + 16 - remainder) + aadPaddedLength
            val macData = ByteBuffer.allocate(paddedLength + 16).order(ByteOrder.LITTLE_ENDIAN)
            macData.put(aad)
            macData.position(aadPaddedLength)
            macData.put(ciphertext)
            macData.position(paddedLength)
            macData.putLong(aad.size.toLong())
            macData.putLong(ciphertextLength.toLong())
            return macData.array()
        }

        // Same layout as buildMacData.
        @JvmStatic
        fun buildAuthData(aad: ByteArray, ciphertext: ByteBuffer): ByteArray {
            val aadPaddedLength = if (aad.size % 16 == 0) aad.size else aad.size + 16 - aad.size % 16
            val ciphertextLength = ciphertext.remaining()
            val remainder = ciphertextLength % 16
            val paddedLength =
                (if (remainder == 0) ciphertextLength else ciphertextLength + 16 - remainder) + aadPaddedLength
            val macData = ByteBuffer.allocate(paddedLength + 16).order(ByteOrder.LITTLE_ENDIAN)
            macData.put(aad)
            macData.position(aadPaddedLength)
            macData.put(ciphertext)
            macData.position(paddedLength)
            macData.putLong(aad.size.toLong())
            macData.putLong(ciphertextLength.toLong())
            return macData.array()
        }
    }
}

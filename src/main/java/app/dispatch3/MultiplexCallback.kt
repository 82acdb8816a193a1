/*
 * Adapts one object to many callback and listener interfaces. Each instance holds a target and a
 * kind number, and every method casts target to the one type it needs before acting on it, so an
 * instance only works for the methods that match how it was built. The kind picks branches inside
 * the shared callbacks onSuccess, f and logEventWithOrigin, while the constructors and
 * createTarget decide which target a kind gets. recordDeepLink stores a time that hasStoredValue
 * and isSessionTimedOut later read, and the hit tests o and e both fill the Rect target through
 * isViewVisible. Many interface methods return fixed values or do nothing.
 */
package app.dispatch3

import N8.F0
import N8.K0_2
import N8.r_2
import S9.A1_2

import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ScrollView

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase

import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.BC
import com.google.android.gms.internal.ads.Dk
import com.google.android.gms.internal.ads.N9_2
import com.google.android.gms.internal.ads.YB
import com.google.android.gms.internal.ads.o9_2
import com.google.android.gms.internal.ads.pK
import com.google.android.gms.internal.ads.tw
import com.google.android.gms.internal.ads.ud_2
import com.google.android.gms.internal.ads.va_2
import com.google.android.gms.recaptchabase.InitRequest
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.zxing.common.BitMatrix

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Callers must pair each method with an instance whose target has the matching type, because every
 * cast throws ClassCastException on a mismatch.
 */
class MultiplexCallback(var target: Any?,
                        val kind: Int): L8.b_2, O.c_2<Any?>,
    com.google.android.gms.common.api.internal.l<Any?, Any?>, N1.i_2, Ic.d_2, Q1.j_2, R8.f_2, f5.g_2, OnSuccessListener<Any?>, v7.b_2, YB, e2.s_2, b3.b_2 {
    /**
     * Turns the bundle and action into a dialog Uri through buildDialogUri and tags it with kind
     * 11.
     */
    constructor(bundle: Bundle?,action: String?): this (buildDialogUri(bundle,action),11)
    /**
     * Wraps the database directly as target, with kind 8.
     */
    constructor(workDatabase: WorkDatabase): this(workDatabase,8)
    /**
     * Lets createTarget build the target from the kind alone, and kind 10 may leave the target
     * null.
     */
    constructor(kind: Int): this(createTarget(kind),kind)

    fun onPrepared(listener: P1.f_2?) {
    }

    fun shouldSkip(value: String?): Boolean {
        return false
    }

    /**
     * Picks one logger field from the monitor by level and the two flags, then forwards the
     * message and args by argument count. Level 1 uses n and level 4 uses o. Levels 2 and 5 choose
     * by the flags: primary is checked first, then whether secondary is false. Every other level,
     * 3 included, falls to m. For example, level 5 with primary false and secondary true selects
     * j.
     */
    fun recordEvent(level: Int,
                    message: String?,
                    args: List<Any?>,
                    primary: Boolean,
                    secondary: Boolean) {
        val owner: D1.g_2 = target as S9.e0_2
        val logger: S9.P_2
        // Every branch runs S9.k0_2.j on the monitor before reading its field, so keep that call
        // first when adding a level.
        when (level - 1) {
            0 -> {
                val monitor: S9.S_2 = (owner.b as S9.k0_2).f
                S9.k0_2.j(monitor)
                logger = monitor.n
            }
            1 -> {
                if (primary) {
                    val monitor: S9.S_2 = (owner.b as S9.k0_2).f
                    S9.k0_2.j(monitor)
                    logger = monitor.h
                } else if (!secondary) {
                    val monitor: S9.S_2 = (owner.b as S9.k0_2).f
                    S9.k0_2.j(monitor)
                    logger = monitor.i
                } else {
                    val monitor: S9.S_2 = (owner.b as S9.k0_2).f
                    S9.k0_2.j(monitor)
                    logger = monitor.g
                }
            }
            3 -> {
                val monitor: S9.S_2 = (owner.b as S9.k0_2).f
                S9.k0_2.j(monitor)
                logger = monitor.o
            }
            4 -> {
                if (primary) {
                    val monitor: S9.S_2 = (owner.b as S9.k0_2).f
                    S9.k0_2.j(monitor)
                    logger = monitor.k
                } else if (!secondary) {
                    val monitor: S9.S_2 = (owner.b as S9.k0_2).f
                    S9.k0_2.j(monitor)
                    logger = monitor.l
                } else {
                    val monitor: S9.S_2 = (owner.b as S9.k0_2).f
                    S9.k0_2.j(monitor)
                    logger = monitor.j
                }
            }
            else -> {
                val monitor: S9.S_2 = (owner.b as S9.k0_2).f
                S9.k0_2.j(monitor)
                logger = monitor.m
            }
        }
        // Only one to three args are passed on; zero or more than three log the message alone and
        // drop the args. With two args the message goes last, while with three it goes first, so
        // each overload takes a different order.
        val size: Int = args.size
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    logger.e(message)
                    return
                }
                logger.h(message, args.get(0), args.get(1), args.get(2))
                return
            }
            logger.g(args.get(0), args.get(1), message)
            return
        }
        logger.f(args.get(0), message)
    }

    /**
     * Kind 14 only accepts calls without an appId and logs the bundle with the fixed values auto
     * and _err; any non-empty appId throws. Other kinds need an appId: an empty one is reported
     * through monitor.g with the event name and then dropped, and a known one is posted to
     * client.l().Y as a Be.o_2 task holding this instance.
     */
    fun logEventWithOrigin(bundle: Bundle?,
                           appId: String?,
                           eventName: String?) {
        when (kind) {
            14 -> {
                val client: S9.M0_2 = target as S9.M0_2
                if (!TextUtils.isEmpty(appId)) {
                    throw IllegalStateException(
                        "Unexpected call on client side"
                    )
                }
                client.T(bundle, "auto", "_err")
            }
            else -> {
                val client: A1_2 = target as A1_2
                if (TextUtils.isEmpty(appId)) {
                    // If client.l is null, the missing appId is dropped without any report.
                    val service: S9.k0_2? = client.l
                    if (service != null) {
                        val monitor: S9.S_2 = service.f
                        S9.k0_2.j(monitor)
                        monitor.g.f(eventName, "AppId not known when logging event")
                    }
                    return
                }
                client.l().Y(Be.o_2(this, appId, eventName, bundle))
            }

        }
    }

    /**
     * Does nothing when the ad view has no delegate or scaleType is null. A RemoteException from
     * the delegate is logged and swallowed, so callers never see it.
     */
    fun setImageScaleType(scaleType: ImageView.ScaleType?) {
        val adDelegate: va_2? = (target as NativeAdView).b
        if (adDelegate != null) {
            if (scaleType != null) {
                try {
                    adDelegate.H1(v9.b_2(scaleType))
                } catch (e: RemoteException) {
                    R8.j_2.f("Unable to call setMediaViewImageScaleType on delegate", e)
                }
            }
        }
    }

    /**
     * Runs worker.P() after the j check. Then, unless service.a() is true, it builds a relative
     * URI from path and the bundle and stores it with the current time. bundle must be non-null
     * because of the !! dereference. For path /promo and a bundle holding a=1, the stored string
     * is /promo?a=1.
     */
    fun recordDeepLink(bundle: Bundle?,
                        path: String?) {
        val service: S9.k0_2 = target as S9.k0_2
        val worker: S9.i0_2 = service.g
        val prefs: S9.a0_2 = service.e
        S9.k0_2.j(worker)
        worker.P()
        if (!service.a()) {
            val uri: String?
            if (bundle!!.isEmpty()) {
                uri = null
            } else {
                val builder: Uri.Builder = Uri.Builder()
                builder.path(path)
                for (next in bundle.keySet()) {
                    // Values are read with getString, so entries that are not strings come through
                    // as null.
                    builder.appendQueryParameter(
                        next,
                        bundle.getString(next)
                    )
                }
                uri = builder.build().toString()
            }
            if (!TextUtils.isEmpty(uri)) {
                S9.k0_2.h(prefs)
                prefs.x.j(uri)
                // This timestamp is what hasStoredValue and isSessionTimedOut read later.
                prefs.y.f(System.currentTimeMillis())
            }
        }
    }

    override fun G(): Boolean {
        return true
    }

    /**
     * Reports a timeout only when a time was stored and more milliseconds than the limit from
     * service.d.X have passed since then. For a stored time of 1000, now 5000 and a limit of 3000,
     * the gap of 4000 exceeds the limit and the result is true; a gap equal to the limit is not a
     * timeout.
     */
    fun isSessionTimedOut(): Boolean {
        if (hasStoredValue()) {
            val service: S9.k0_2 = target as S9.k0_2
            val currentTimeMillis: Long = System.currentTimeMillis()
            val prefs: S9.a0_2 = service.e
            S9.k0_2.h(prefs)
            if (currentTimeMillis - prefs.y.e() > service.d.X(
                    null,
                    S9.B_2.i0
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * A stored value of 0 or less counts as no stored time.
     */
    fun hasStoredValue(): Boolean {
        val service: S9.k0_2 = this.target as S9.k0_2
        val prefs: S9.a0_2 = service.e
        S9.k0_2.h(prefs)
        return prefs.y.e() > 0
    }

    override fun K(): Long {
        return 0
    }

    override fun P(value: Long): Long {
        return 1
    }

    override fun Q(first: Long,
          second: Long): Long {
        return 1
    }

    /**
     * Sends the init request to the remote service in one binder transaction. The writes must stay
     * in this order because the receiver reads the token, callback binder, presence flag and
     * request in sequence. The int 1 marks the request as present, following the usual AIDL layout
     * for a non-null parcelable, and the TaskCompletionSource is handed over inside N9.d_2.
     */
    override fun accept(client: Any?, completion: Any?) {
        val gmsClient: N9.f_2 = client as N9.f_2
        val source: TaskCompletionSource<Any?> = completion as TaskCompletionSource<Any?>
        val request: InitRequest = target as InitRequest
        val callback: N9.d_2 = N9.d_2(1, source)
        val service: N9.c_2 = gmsClient.m() as N9.c_2
        val parcel: Parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.recaptchabase.internal.IRecaptchaBaseService")
        parcel.writeStrongBinder(callback)
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        service.N(parcel, 1)
    }

    /**
     * Returns Long.MIN_VALUE + 1 whatever the inputs.
     */
    override fun l(first: Long,
          second: Long): Long {
        return -9223372036854775807L
    }

    /**
     * Ignores value and returns the same target on every call.
     */
    override fun m(value: Long): O1.j_2 {
        return this.target as O1.j_2
    }

    /**
     * Builds a fresh single-entry map on each call, keyed by the MobileAds class name with a new
     * F0 value. The target is only cast and checked for null, never used further.
     */
    override fun n(): Map<String,Any> {
        val hashMap: HashMap<String, Any> = HashMap()
        val owner: K0_2 = this.target as K0_2
        Objects.requireNonNull(owner)
        hashMap["com.google.android.gms.ads.MobileAds"] = F0()
        return hashMap
    }

    /**
     * The hit is wrapped in a WeakReference, so the result does not keep the view alive.
     */
    override fun o(view: View,
          x: Float,
          y: Float): v7.f_2? {
        // A hit needs the point inside the on-screen rect (edges included), a clickable view and
        // View.VISIBLE. The target Rect is overwritten on every call.
        return if (!isViewVisible(
                view,
                x,
                y,
                target as Rect
            ) || !view.isClickable || view.getVisibility() != View.VISIBLE) null else v7.f_2(
            WeakReference<View?>(view)
        )
    }

    /**
     * Kind 2 completes the p0.i_2 with the result and turns any throw from b into d. Kind 19
     * ignores the result and calls E(3). Kind 20 treats the result as a Boolean write outcome, and
     * kind 21 launches the returned PendingIntent. Every other kind only logs.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            2 -> {
                val completer: p0.i_2<Any?> = this.target as p0.i_2<Any?>
                try {
                    completer.b(result)
                } catch (e: Throwable) {
                    completer.d(e)
                }
            }
            19 -> {
                (this.target as Gd.b_2).E(3)
            }
            20 -> {
                val success: Boolean = result as Boolean
                val holder: com.google.firebase.messaging.t_2 = this.target as com.google.firebase.messaging.t_2
                val cleverTapInstanceConfig: CleverTapInstanceConfig =
                    holder.c as CleverTapInstanceConfig
                // c() runs in both branches before the tag is built; only the success message
                // includes holder.e.
                if (success) {
                    cleverTapInstanceConfig.c()
                    val tag: String? = E7.k.E(cleverTapInstanceConfig)
                    Cd.c_2.u(tag, "Product Config settings: writing Success " + holder.e)
                } else {
                    cleverTapInstanceConfig.c()
                    val tag: String? = E7.k.E(cleverTapInstanceConfig)
                    Cd.c_2.u(tag, "Product Config settings: writing Failed")
                }
            }
            21 -> {
                val pendingIntent: PendingIntent = result as PendingIntent
                val handler: Xc.c_2 = this.target as Xc.c_2
                try {
                    val intentSender: IntentSender = pendingIntent.getIntentSender()
                    // The activity result for this launch carries request code 11012. Any
                    // exception is printed and reported through handler.b.error with the code
                    // ERROR and its message, so it does not propagate.
                    handler.a.startIntentSenderForResult(
                        intentSender,
                        11012,
                        null,
                        0,
                        0,
                        0
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    handler.b.error("ERROR", e.message, e)
                }
            }
            else -> {
                // Formats the target's hash code in hex; for example, 255 is shown as 0xff.
                K7.l.e(
                    "Recorder",
                    String.format(
                        "Released audio source successfully: 0x%x",
                        (this.target as e0.c_2).hashCode()
                    )
                )
            }
        }
    }

    /**
     * Hands the throwable's message, which may be null, to the callback inside BC with 6. It holds
     * the callback's monitor while doing so, the same lock zzb takes.
     */
    override fun p(th: Throwable) {
        val callback: pK = this.target as Dk
        val message: String? = th.message
        synchronized(callback) { callback.h1(BC(message,6)) }
    }

    fun onReleased(listener: P1.f_2?) {
    }

    val placeholder: J1.a_2?
        get() = null


    val delegate: P1.d_2
        get() = this.target as P1.d_2

    override fun u(first: Long,
          second: Long): Long {
        return 0
    }

    val emptyUuid: UUID
        get() = D1.h_2.a

    fun getVersion(): Int {
        return 1
    }

    /**
     * Only format 15 is accepted. The contents get a leading 0 and go to the Pc.f_2 target with
     * format 8, so 12345 becomes 012345. Other formats throw, naming the format through A0.e_2.A.
     */
    override fun x(contents: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix {
        if (format == 15) {
            return (this.target as Pc.f_2).x("0$contents", 8, hints)
        }
        throw IllegalArgumentException(
            "Can only encode UPC-A, but got " + A0.e_2.A(
                format
            )
        )
    }

    override fun b(context: Context?) {
    }

    override fun c() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun d(sdkCore: x5.e_2, context: Context) {}

    /**
     * Unlike o, this does not require the view to be clickable. Instead the view must be a
     * subclass of M0.C_2, AbsListView or ScrollView, and it shares the same Rect target.
     */
    override fun e(view: View,
          x: Float,
          y: Float): v7.f_2? {
        if (isViewVisible(view, x, y, target as Rect) && view.getVisibility() == View.VISIBLE
            && (M0.C_2::class.java.isAssignableFrom(view.javaClass)
                    || AbsListView::class.java.isAssignableFrom(view.javaClass)
                    || ScrollView::class.java.isAssignableFrom(view.javaClass))) {
            return v7.f_2(WeakReference<View?>(view))
        }
        return null
    }

    /**
     * Kind 2 fails the p0.i_2 with the throwable; all other kinds only log the target's hash, not
     * the throwable itself.
     */
    override fun f(th: Throwable) {
        when (kind) {
            2 -> {
                (target as p0.i_2<Any?>).d(th)
            }
            else -> {
                K7.l.e(
                    "Recorder",
                    String.format(
                        "An error occurred while attempting to release audio source: 0x%x",
                        (target as e0.c_2).hashCode()
                    )
                )
            }
        }
    }

    override fun g(first: Long,
          second: Long): Long {
        return second
    }

    /**
     * A new parser is made from the shared factory on each call, and the null encoding lets the
     * parser detect the encoding from the input.
     */
    @Throws(IOException::class)
    override fun h(uri: Uri, input: I1.j_2): Any? {
        try {
            val parser: XmlPullParser = (target as XmlPullParserFactory).newPullParser()
            parser.setInput(input, null)
            return Z1.h_2(uri.toString()).e(parser) as Z1.c_2
        } catch (e: XmlPullParserException) {
            // An IOException carried in the parser error's detail is rethrown as itself, so
            // callers see the I/O failure; any other parse error is wrapped by D1.H_2.b.
            if (e.detail is IOException) {
                throw e.detail as IOException
            }
            throw D1.H_2.b(null, e)
        }
    }

    /**
     * Codes 6, 7 and 8 are logged as errors with data cast to Throwable, and everything else at
     * debug level. Code 9 and any unknown code log an empty string. The code is then set as the
     * receiver's result code in every case.
     */
    override fun i(code: Int, data: Any?) {
        val result: String = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Failures carry the causing throwable as their data
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", result)
        } else {
            Log.e("ProfileInstaller", result, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Returns the offset just past the JPEG end-of-image marker when the device needs the
     * trailing data trimmed, otherwise the full array length.
     */
    fun getJpegDataSize(bytes: ByteArray): Int {
        // Trimming applies only with a non-null quirk plus one of these: a listed brand and model,
        // the quirk's e() check, or more than 10,000,000 bytes. Otherwise the full length is
        // returned untouched.
        if ((target as LargeJpegImageQuirk?) != null && ("Samsung".equals(Build.BRAND, ignoreCase = true)
                    && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.e()
                    || bytes.size > 10000000)) {
            // Scanning starts at 2 to step over the two-byte start marker, and each pass needs
            // four bytes for a marker and its big-endian segment length.
            var i = 2
            var end = -1
            outer@ while (true) {
                if (i + 4 <= bytes.size) {
                    val marker: Byte = bytes[i]
                    if (marker.toInt() == -1) {
                        var scan: Int = i + 2
                        // The length counts its own two bytes, so i moves by the length plus 2: a
                        // segment at 2 with length 16 moves i to 20.
                        val segmentLength: Int =
                            (bytes[scan].toInt() and 0xff) shl 8 or (bytes[i + 3].toInt() and 0xff)
                        // Start-of-scan: look for the end-of-image marker
                        if (bytes[i + 1].toInt() == -38) {
                            // Inside the scan data the loop walks byte by byte looking for -1
                            // followed by -39 (0xFF 0xD9), and the result is the offset just after
                            // them; a pair found at 500 gives 502.
                            while (true) {
                                end = scan + 2
                                if (end > bytes.size) {
                                    end = -1
                                    break@outer
                                }
                                if (bytes[scan].toInt() == -1 && bytes[scan + 1].toInt() == -39) {
                                    break@outer
                                }
                                scan++
                            }
                        }
                        i += segmentLength + 2
                        continue
                    }
                }
                // A byte other than -1 where a marker should be, or too few bytes left, ends the
                // walk with no trim.
                end = -1
                break
            }
            if (end != -1) {
                return end
            }
            // With no end marker found, the full length is kept.
            return bytes.size
        }
        return bytes.size
    }

    override fun j(first: Long,
          second: Long): Long {
        return 0
    }

    @Throws(IOException::class)
    override fun k(writer: JsonWriter) {
        writer.name("params").beginObject()
        val body: ByteArray = target as ByteArray
        val length: Int = body.size
        // DEFAULT encoding inserts line breaks, so the written string carries newlines.
        val encodeToString: String = Base64.encodeToString(body, Base64.DEFAULT)
        if (length < 10000) {
            writer.name("body").value(encodeToString)
        } else {
            val digest: String? = R8.e_2.d(encodeToString, "MD5")
            if (digest != null) {
                writer.name("bodydigest").value(digest)
            }
        }
        writer.name("bodylength").value(length.toLong())
        writer.endObject()
    }

    override fun a(value: Long): Long {
        return 0
    }

    /**
     * Uses the same locking as p: the result goes to the callback inside tw with 18 while
     * synchronized on the callback.
     */
    override fun zzb(`object`: Any?) {
        val callback: pK = this.target as Dk
        val result: Y8.q_2 = `object` as Y8.q_2
        synchronized(callback) { callback.h1(tw(result, 18)) }
    }

    companion object {
        @JvmStatic
        fun fromString(str: String?): MultiplexCallback {
            var status: S9.u0_2 = S9.u0_2.UNINITIALIZED
            if (!TextUtils.isEmpty(str) && str!!.length <= 1) {
                status = S9.x0_2.e(str[0])
            }
            return MultiplexCallback(status,12)
        }

        @JvmStatic
        fun initialize(context: Context, request: H8.g_2, callback: b9.a_2) {
            o9_2.a(context)
            if (N9_2.j.o() as Boolean) {
                if (r_2.e.c.a(o9_2.pc) as Boolean) {
                    R8.b_2.b.execute(Be.n_2(19, context, request, callback, false))
                } else {
                    ud_2(0,context, request.a).j(callback)
                }
            } else {
                ud_2(0,context, request.a).j(callback)
            }
        }

        @JvmStatic
        fun isViewVisible(view: View,
                          x: Float,
                          y: Float,
                          rect: Rect): Boolean {
            // Edges are inclusive, and getGlobalVisibleRect fills the rect as a side effect; a
            // view not visible on screen fails before any comparison. With rect 0,0,100,50 the
            // point 100,50 still counts as inside.
            return view.getGlobalVisibleRect(rect) && x >= rect.left.toFloat() && x <= rect.right.toFloat() && y >= rect.top.toFloat() && y <= rect.bottom.toFloat()
        }

        private fun buildDialogUri(bundle: Bundle?,
                                   action: String?): Uri {
            val uri: Uri
            // A null bundle becomes an empty one, so S7.S_2.a always gets parameters.
            val params: Bundle = bundle ?: Bundle()
            val values: Array<S7.G_2> = S7.G_2.values()
            val names: ArrayList<String?> = ArrayList(values.size)
            for (value in values) {
                names.add(value.a)
            }
            // Names found among the S7.G_2 values get the fixed host with the name after the
            // /dialog/ path. Any other name goes under K_2.e() with the D7.t_2.d() prefix.
            if (names.contains(action)) {
                uri = S7.S_2.a(params, "fb.gg","/dialog/" + action)
            } else {
                uri = S7.S_2.a(params,S7.K_2.e(),D7.t_2.d() + "/dialog/" + action)
            }
            return uri
        }

        private fun createTarget(kind: Int): Any? {
            // A null quirk lookup leaves target null, which makes getJpegDataSize return the full
            // length.
            if(kind==10) return R.a_2.a.c(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?

            return when(kind){
                7 -> SparseArray<Any>()
                17 -> hg.F_2.b(android.support.v4.media.session.b_2.B(SupervisorJob(), Dispatchers.IO).plus(
                    hg.C_2()))
                22 -> Rect()
                24 -> try {
                    // Failure to create the factory is rethrown unchecked, so constructing with
                    // kind 24 fails outright.
                    XmlPullParserFactory.newInstance()
                } catch (e: XmlPullParserException) {
                    throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
                }
                else -> Pc.f_2(0)
            }
        }
    }
}

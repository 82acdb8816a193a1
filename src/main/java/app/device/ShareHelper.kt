/*
 * Bundles several unrelated callbacks into one open class with two shared instances:
 * string-to-enum lookups, ads settings calls, share photo validation, MAC creation, message
 * extraction from a task, and load-error retry policy. The companion's ads helpers take the
 * manager's lock, check that a settings service exists, and call it, logging remote failures. The
 * retry methods walk an exception chain or read an HTTP status to pick a sentinel, a delay or a
 * retry action. Many interface methods are empty or return constants, so those callbacks have no
 * effect here.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.os.RemoteException
import android.text.format.DateUtils
import app.ads.AdsManager
import app.checks.Preconditions
import app.components.RegistrarCallback
import app.components.Registration
import app.dynamic.ObjectHandle
import app.engine.MalformedDataException
import app.errors.ErrorWrapper
import app.errors.RetryListener
import app.extract.AllocationInfo
import app.extract.Allocator
import app.extract.DefaultAllocator
import app.extract.ResolveLambda
import app.fallback.LoadErrorAction
import app.http.HttpErrorResponse
import app.http.HttpStatusError
import app.http.NetworkError
import app.load.BridgeListener
import app.load.FatalLoadError
import app.loadinfo.LoadInfo
import app.logging.Logger
import app.menu.GetCredentialResult
import app.menu.MediaPeriodId
import app.parsing.SdkHolder
import app.retry.RetryState
import app.sharing.FrameworkCredentialProvider
import app.sharing.ShareException
import app.templates.PlacementType
import app.types.AdSize
import app.types.Aspect
import app.types.BannerType
import app.types.Format
import app.types.Layout
import app.types.Orientation
import app.types.Placement
import app.types.SessionType
import app.types.VideoType
import app.uris.UriUtils
import com.facebook.share.model.SharePhoto
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import java.io.FileNotFoundException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.Mac

open class ShareHelper : LoadErrorPolicy, MalformedDataException,
    BridgeListener, RetryListener, ResolveLambda, RegistrarCallback,
    Continuation<Bundle, CloudMessage?>, GetCredentialResult {

    companion object {
        @JvmField
        val DEFAULT = ShareHelper()

        @JvmField
        val SECONDARY = ShareHelper()

        /**
         * Each find function returns the first entry whose value equals the argument,
         * case-sensitively, and throws NoSuchElementException when none matches.
         */
        @JvmStatic
        fun findSessionType(value: String): SessionType = SessionType.entries.first { it.value == value }

        @JvmStatic
        fun findAdSize(value: String): AdSize = AdSize.entries.first { it.value == value }

        @JvmStatic
        fun findFormat(value: String): Format = Format.entries.first { it.value == value }

        @JvmStatic
        fun findBannerType(value: String): BannerType = BannerType.entries.first { it.value == value }

        @JvmStatic
        fun findVideoType(value: String): VideoType = VideoType.entries.first { it.value == value }

        @JvmStatic
        fun findPlacement(value: String): Placement = Placement.entries.first { it.value == value }

        @JvmStatic
        fun findAspect(value: String): Aspect = Aspect.entries.first { it.value == value }

        @JvmStatic
        fun findOrientation(value: String): Orientation = Orientation.entries.first { it.value == value }

        @JvmStatic
        fun findLayout(value: String): Layout = Layout.entries.first { it.value == value }

        /**
         * Unknown names and null map to null; pt_carousel yields AUTO_CAROUSEL and pt_input yields
         * INPUT_BOX.
         */
        @JvmStatic
        fun findPlacementType(n: String?): PlacementType? = when (n) {
            "pt_basic" -> PlacementType.BASIC
            "pt_carousel" -> PlacementType.AUTO_CAROUSEL
            "pt_manual_carousel" -> PlacementType.MANUAL_CAROUSEL
            "pt_rating" -> PlacementType.RATING
            "pt_cancel" -> PlacementType.CANCEL
            "pt_input" -> PlacementType.INPUT_BOX
            "pt_timer" -> PlacementType.TIMER
            "pt_five_icons" -> PlacementType.FIVE_ICONS
            "pt_video" -> PlacementType.VIDEO
            "pt_product_display" -> PlacementType.PRODUCT_DISPLAY
            "pt_zero_bezel" -> PlacementType.ZERO_BEZEL
            else -> null
        }

        @JvmStatic
        fun openDebugMenu(context: Context, adUnitId: String) {
            val manager = AdsManager.getInstance()
            // The check and the service call both run under manager.lock, serialized with any
            // other code synchronizing on it. The service is reread and used only when non-null,
            // and a RemoteException is logged rather than thrown.
            synchronized(manager.lock) {
                Preconditions.check(
                    "MobileAds.initialize() must be called prior to opening debug menu.",
                    manager.settingsService != null
                )
                val service = manager.settingsService
                if (service != null) {
                    try {
                        service.openDebugMenu(adUnitId, ObjectHandle(context))
                    } catch (e: RemoteException) {
                        Logger.error("Unable to open debug menu.", e)
                    }
                }
            }
        }

        @JvmStatic
        fun setAppMuted(muted: Boolean) {
            val manager = AdsManager.getInstance()
            // Same locking and error handling as openDebugMenu, applied to the mute flag.
            synchronized(manager.lock) {
                Preconditions.check(
                    "MobileAds.initialize() must be called prior to setting app muted state.",
                    manager.settingsService != null
                )
                val service = manager.settingsService
                if (service != null) {
                    try {
                        service.setAppMuted(muted)
                    } catch (e: RemoteException) {
                        Logger.error("Unable to set app mute state.", e)
                    }
                }
            }
        }
    }

    fun validateSharePhoto(photo: SharePhoto) {
        val bmp = photo.bitmap
        val uri = photo.imageUrl

        // A photo needs a bitmap or an image URI, and a bitmap-less photo may not use a web URI;
        // the provider check below therefore runs for any photo with a bitmap and for bitmap-less
        // photos with a non-web URI.
        if (bmp == null && uri == null) {
            throw ShareException("SharePhoto does not have a Bitmap or ImageUrl specified")
        }
        if (bmp == null && UriUtils.isWebUri(uri)) {
            throw ShareException(
                "Cannot set the ImageUrl of a SharePhoto to the Uri of an image on the web when sharing SharePhotoContent"
            )
        }
        if (bmp == null && UriUtils.isWebUri(uri)) return

        val ctx = FrameworkCredentialProvider.applicationContext()
        val authority = FrameworkCredentialProvider.applicationId()
        val pm = ctx.packageManager
        if (pm != null) {
            // The authority is the application ID with the provider class name appended; if
            // nothing resolves under it, an IllegalStateException names that authority. The whole
            // check is skipped when there is no PackageManager.
            val pathAuthority = authority + "com.facebook.app.FacebookContentProvider"
            val provider = pm.resolveContentProvider(pathAuthority, 0)
            if (provider == null) {
                throw IllegalStateException(
                    java.lang.String.format(
                        "A ContentProvider for this app was not set up in the AndroidManifest.xml, please " +
                            "add %s as a provider to your AndroidManifest.xml file. See https://developers.facebook.com/docs/sharing/android for more info.",
                        pathAuthority
                    )
                )
            }
        }
    }

    /**
     * A null provider uses the platform's provider lookup for the algorithm name; either way, an
     * unsupported name throws NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun createMac(algName: String, provider: Provider?): Any =
        if (provider == null) Mac.getInstance(algName) else Mac.getInstance(algName, provider)

    /**
     * Both arguments are ignored and a new DefaultAllocator is created on every call.
     */
    override fun createAllocator(trackCount: Int, deviceLatencyMs: Int): Allocator =
        DefaultAllocator()

    override fun onReleaseAllocator(data: AllocationInfo?) {}

    /**
     * task.result must be non-null or the !! throws; a Bundle without a notification_data Intent
     * yields null rather than a message.
     */
    override fun then(task: Task<Bundle>): CloudMessage? {
        @Suppress("DEPRECATION")
        val intent = task.result!!.getParcelable<Intent>("notification_data")
        return if (intent != null) CloudMessage(intent) else null
    }

    /**
     * Declared to return Any, but always throws the wrapper it receives.
     */
    override fun throwError(error: ErrorWrapper): Any = throw error

    /**
     * Passes the registration straight to AnalyticsConnectorRegistrar and returns its result
     * unchanged.
     */
    override fun register(registration: Registration): Any? = AnalyticsConnectorRegistrar.zza(registration)

    /**
     * Throws NameNotFoundException for an unknown package; the returned signatures array may be
     * null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(pm: PackageManager, packageName: String): Array<Signature>? =
        pm.getPackageInfo(packageName, 64).signatures

    /**
     * These overrides do nothing, and isRetryable below reports false for every period.
     */
    override fun handleError(mediaPeriodId: MediaPeriodId?, res: Boolean) {}

    override fun reset() {}

    override fun onSessionReset(field: String?) {}

    override val errorCode: Int = 0
    override val name: String = ""

    override fun isRetryable(m: MediaPeriodId): Boolean = false

    override fun getRetryDelayMs(info: LoadInfo): Long {
        // Walks the cause chain from the load exception. The first cause of one of these types, or
        // an HttpStatusError with reason 2008, returns the sentinel -9223372036854775807, one
        // above Long.MIN_VALUE, instead of a delay.
        var cause: Throwable? = info.exception
        while (cause != null) {
            if (
                cause is SdkHolder ||
                cause is FileNotFoundException ||
                cause is NetworkError ||
                cause is FatalLoadError ||
                (cause is HttpStatusError && cause.reason == 2008)
            ) {
                return -9223372036854775807L
            }
            cause = cause.cause
        }
        // Otherwise the delay grows by one second per error and is capped: errorCount 1 gives 0
        // ms, 3 gives 2000 ms, and 7 would give 6000 but returns 5000.
        return minOf((info.errorCount - 1) * 1000, 5000).toLong()
    }

    fun buildRetryDecision(n: RetryState, info: LoadInfo): LoadErrorAction? {
        // Only an HttpErrorResponse with one of these six codes gets an action. Type 1 with a
        // five-minute value is chosen if allowed, else type 2 with one minute, else null.
        return when ((info.exception as? HttpErrorResponse)?.responseCode) {
            403, 404, 410, 416, 500, 503 -> when {
                n.canRetry(1) -> LoadErrorAction(1, 5L * DateUtils.MINUTE_IN_MILLIS)
                n.canRetry(2) -> LoadErrorAction(2, 1L * DateUtils.MINUTE_IN_MILLIS)
                else -> null
            }
            else -> null
        }
    }

    /**
     * Track type 7 requires six retries; every other type requires three.
     */
    override fun getMinRetryCount(trackType: Int): Int = if (trackType == 7) 6 else 3
}

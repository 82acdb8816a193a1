/*
 * Holds an Android Context and uses it to choose a credential provider, read the advertising ID,
 * query package data and assemble a dependency component. The Context must be set, by a
 * constructor or the public field, before most methods run, since they dereference it with !!.
 * getBestAvailableProvider prefers the framework provider on newer phones and otherwise falls back
 * to findOemProvider, which builds classes named in manifest meta-data by reflection. fetchGaid
 * reports its outcomes to StatsReporter and returns a map carrying either gaid or gaidError
 * instead of throwing. The interface method a hands work to an executor that has at most one
 * thread.
 */
package credentials

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.internal.ads.Ht
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import D1.G_2
import G1.K_2
import G1.M_2
import Hb.u0_2
import K1.v0_2
import app.event.EventSource
import events.EventType
import m1.h_2
import stats.StatsReporter
import app.dispatch5.TaskRunnable
import tracking.TrackingContext

class CredentialProviderFactory() : h_2 {
    /**
     * Null until a constructor or a caller sets it; findOemProvider, fetchGaid,
     * getApplicationInfo, getPackageInfo and getBestAvailableProvider throw NullPointerException
     * while it is null.
     */
    var context: Context? = null

    /**
     * Returns the one available provider registered in the manifest, or null when there is none
     * or more than one.
     */
    fun findOemProvider(): CredentialProvider? {
        val context = context!!
        // Adding GET_META_DATA and GET_SERVICES works as a bitwise or because they are separate
        // flag bits; both are needed, since services must be listed and their meta-data must be
        // filled in.
        val packageInfo: PackageInfo = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_META_DATA + PackageManager.GET_SERVICES)
        val newProviders = mutableListOf<String>()
        // services is null when the package declares none, so the safe call yields an empty list;
        // each service whose meta-data has a string under CREDENTIAL_PROVIDER_KEY adds that string
        // as a class name.
        packageInfo
            .services
            ?.forEach { serviceInfo ->
                serviceInfo.metaData?.getString(CREDENTIAL_PROVIDER_KEY)?.let {
                    newProviders += it
                }
            }
        // Two services naming the same class count as one provider after this step, so they do not
        // trigger the more-than-one rule below.
        val providerNames = newProviders.distinct()
        if (providerNames.isEmpty()) {
            return null
        }
        var provider: CredentialProvider? = null
        // Each name is instantiated through a constructor taking a Context; classes that fail to
        // load or construct, or that report unavailable, are skipped. The first available instance
        // is kept, and a second available one makes the method return null. Example: A available,
        // B throws, C available gives A kept, B skipped, then null at C.
        for (name in providerNames) {
            try {
                val instance = Class.forName(name)
                    .getConstructor(Context::class.java).newInstance(context) as CredentialProvider
                if (!instance.isAvailableOnDevice()) {
                    continue
                }
                if (provider == null) {
                    provider = instance
                    continue
                }
                Log.i(TAG, "Only one active OEM CredentialProvider allowed")
            } catch (e: Throwable) {
                continue
            }
            // Reached only after logging, when a second available provider was found.
            return null
        }
        // Null here means that no name produced an available instance.
        return provider
    }

    /**
     * Every path sends one stats event except a successful fetch with limited tracking off. If the
     * id is null, the !! throws inside the try and the call ends in the catch branch with code
     * 5060.
     */
    fun fetchGaid(): Map<String, String> {
        return when (Build.VERSION.SDK_INT) {
            in Build.VERSION_CODES.O..Int.MAX_VALUE -> {
                try {
                    val currentAdInfo: AdvertisingIdClient.Info =
                        AdvertisingIdClient.getAdvertisingIdInfo(context!!)
                    val advertisingIdStr: String?
                    if (currentAdInfo.isLimitAdTrackingEnabled) {
                        //Fetch GAID success but user has enabled Limit ad tracking
                        StatsReporter.sendStats(
                            "gaid_limited_tracking_on",
                            EventSource.SDK,
                            EventType.RESPONSE,
                            sourceInfo = TrackingContext.sourceInfo,
                            clientInfo = TrackingContext.clientInfo
                        )
                        // With limit ad tracking on, no id is returned at all, only this gaidError
                        // entry.
                        return mapOf(Pair("gaidError", "gaid limited ad tracking enabled"))
                    } else {
                        advertisingIdStr = currentAdInfo.id
                        //Fetch GAID success
                        return mapOf(Pair("gaid", advertisingIdStr!!))
                    }
                }
                catch (e: Throwable) {
                    // When the exception has no message, the stats event records "unknown gaid
                    // error" while the returned map says "failed to parse gaid exception".
                    val error = e.message ?: "unknown gaid error"
                    StatsReporter.sendStats(
                        "gaid_fetch_exception",
                        EventSource.SDK,
                        EventType.RESPONSE,
                        errorMsg = Ht.n("gaidError", error),
                        errorCode = "5060",
                        sourceInfo = TrackingContext.sourceInfo,
                        clientInfo = TrackingContext.clientInfo
                    )

                    return Ht.n("gaidError", e.message ?: "failed to parse gaid exception")
                }
            }

            else -> {
                //SDK version less than Build.VERSION_CODES.O (Oreo)
                val error = "gaid skipped on api ${Build.VERSION.SDK_INT}"
                // Code 5061 marks the skip on an API below 26, and 5060 marks a thrown failure, so
                // the two cases can be told apart in stats.
                StatsReporter.sendStats(
                    "gaid_fetch_exception",
                    EventSource.SDK,
                    EventType.RESPONSE,
                    errorMsg = Ht.n("gaidError", error),
                    errorCode = "5061",
                    sourceInfo = TrackingContext.sourceInfo,
                    clientInfo = TrackingContext.clientInfo
                )
                return Ht.n("gaidError", error)
            }
        }
    }
    /**
     * flag and marker are not used; the context is stored as given.
     */
    constructor(context: Context, flag: Boolean, marker: Byte) : this() {
        this.context = context
    }
    /**
     * contextFlag picks what is stored: 2, 3 and 5 store context.applicationContext, and every
     * other value stores the argument itself. Case 2 also passes both the given context and the
     * application context to n9.u_2.h before storing.
     */
    constructor(contextFlag: Int, context: Context) : this() {
        when (contextFlag) {
            0, 1, 4, 6 -> this.context = context
            2 -> {
                n9.u_2.h(context)
                val applicationContext = context.applicationContext
                n9.u_2.h(applicationContext)
                this.context = applicationContext
            }
            5 -> this.context = context.applicationContext
            3 -> this.context = context.applicationContext
            else -> this.context = context
        }
    }

    /**
     * The pool has zero core threads, at most one thread and an unbounded queue, so queued tasks
     * run one at a time and the idle thread ends after 15 seconds. The pool is passed into
     * TaskRunnable together with this object, u0 and 14.
     */
    override fun a(u0: u0_2) {
        // Run the initialization
        val threadFactory = K_2("EmojiCompatInitializer", 1)
        val threadPoolExecutor = ThreadPoolExecutor(
            0, 1, 15,
            TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory
        );
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(
            TaskRunnable(
                this,
                u0,
                threadPoolExecutor,
                14
            )
        );
    }
    /**
     * Throws IllegalStateException instead of NullPointerException when context is unset. Fields
     * are filled in dependency order: b wraps the context, c and d are built from b, e from d and
     * b, and f from a, c, e and a value built from b and e. Reordering would read fields before
     * they are assigned.
     */
    fun buildComponent(): v8.j_2 {
        val context = context
            ?: throw IllegalStateException("${Context::class.java.canonicalName} must be set")
        val daggerCredentialProviderDependencies1 = v8.j_2()
        daggerCredentialProviderDependencies1.a = x8.a_2.a(v8.m_2.a)
        daggerCredentialProviderDependencies1.b = Bc.c_2(context, 2)

        daggerCredentialProviderDependencies1.c = x8.a_2.a(j6.b_2(9, daggerCredentialProviderDependencies1.b,
            p9.e_2(daggerCredentialProviderDependencies1.b, 8)))
        daggerCredentialProviderDependencies1.d = w3.i_2(daggerCredentialProviderDependencies1.b, 8)


        // Setup Dependency
        daggerCredentialProviderDependencies1.e = x8.a_2.a(
            Q3.c_2(
                2,
                daggerCredentialProviderDependencies1.d,
                x8.a_2.a(tc.c_2(daggerCredentialProviderDependencies1.b, 7))
            )
        )

        // Built once and shared by the three sub-factories that feed f.
        val lockGoogleIdTokenRequestUseCase =
            E9.f_2(daggerCredentialProviderDependencies1.b,
            daggerCredentialProviderDependencies1.e, kc.b_2(1),
                1
            )
        val appSetIdRepositoryImpl_Factory = x8.a_2.a(
                af.l(20,
                    A8.d_2(
                        daggerCredentialProviderDependencies1.a,
                        daggerCredentialProviderDependencies1.c,
                        lockGoogleIdTokenRequestUseCase,
                        daggerCredentialProviderDependencies1.e,
                        daggerCredentialProviderDependencies1.e),
                    Kb.c_2(
                        daggerCredentialProviderDependencies1.b,
                        daggerCredentialProviderDependencies1.c,
                        daggerCredentialProviderDependencies1.e,
                        lockGoogleIdTokenRequestUseCase,
                        daggerCredentialProviderDependencies1.a,
                        daggerCredentialProviderDependencies1.e,
                        daggerCredentialProviderDependencies1.e,
                        1),
                    Q3.n_2(
                        daggerCredentialProviderDependencies1.a,
                        daggerCredentialProviderDependencies1.e,
                        lockGoogleIdTokenRequestUseCase,
                        daggerCredentialProviderDependencies1.e,
                        1),
                    false)
        )
        daggerCredentialProviderDependencies1.f = appSetIdRepositoryImpl_Factory
        return daggerCredentialProviderDependencies1
    }

    companion object {
        @JvmStatic
        fun getBestAvailableProvider(factory: CredentialProviderFactory, request: Any): CredentialProvider? {
            // The clear-restore-credential type skips all device and API checks and goes straight
            // to the manifest lookup.
            if (request == "androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL") {
                return factory.findOemProvider()
            }
            if (request is GetCredentialRequest) {
                for (option: CredentialOption in request.credentialOptions) {
                }
            }
            val ctx = factory.context!!
            // TV (leanback) and automotive devices always use the manifest provider. On other
            // devices, API 34 and above return the framework provider when it is available and
            // fall back to the manifest provider otherwise, while API 33 and below use the
            // manifest provider.
            if (!ctx.packageManager.hasSystemFeature("android.software.leanback")
                && !ctx.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val frameworkProvider = FrameworkCredentialProvider(ctx)
                    if (frameworkProvider.isAvailableOnDevice()) {
                        return frameworkProvider
                    }
                    return factory.findOemProvider()
                }
                if (sdkInt <= Build.VERSION_CODES.TIRAMISU) {
                    return factory.findOemProvider()
                }
                return null
            }
            return factory.findOemProvider()
        }

        @JvmStatic
        fun getImageFormatSupport(media: androidx.media3.common.b_2): Int {
            val mimeType = media.n
            if (mimeType == null || !G_2.k(mimeType)) {
                return v0_2.c(0, 0, 0, 0)
            }
            M_2.a
            val formatIndex = when (mimeType) {
                "image/avif" -> 0
                "image/heic" -> 1
                "image/heif" -> 2
                "image/jpeg" -> 3
                "image/webp" -> 4
                "image/bmp" -> 5
                "image/png" -> 6
                else -> -1
            }
            // AVIF needs API 34, HEIC and HEIF need API 26, and JPEG, WebP, BMP and PNG need none.
            // Example: image/avif on API 33 misses its branch and falls through to the value with
            // 1, as does an unlisted type with index -1.
            when (formatIndex) {
                0 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    return v0_2.c(4, 0, 0, 0)
                }
                1, 2 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return v0_2.c(4, 0, 0, 0)
                }
                3, 4, 5, 6 -> return v0_2.c(4, 0, 0, 0)
            }
            return v0_2.c(1, 0, 0, 0)
        }

    }
    /**
     * Takes flags first, the reverse of the PackageManager argument order, and passes them through
     * to getApplicationInfo in PackageManager's order.
     */
    fun getApplicationInfo(flags: Int, packageName: String): ApplicationInfo {
        return context!!.packageManager.getApplicationInfo(
            packageName,
            flags
        )
    }
    /**
     * Same reversed argument order as getApplicationInfo.
     */
    fun getPackageInfo(flags: Int, packageName : String) : PackageInfo {
        return context!!.packageManager.getPackageInfo(
            packageName,
            flags
        )
    }
    /**
     * Outside an incoming binder call, getCallingUid returns this process's own uid, so that case
     * takes the first branch and is decided by u9.a_2.C with the stored context. Other callers are
     * checked only when s9.b_2.j() holds, by resolving their uid to a package name; a uid with no
     * name gives false.
     */
    fun isCallerInstantApp(): Boolean {
        val context = context
        return if (android.os.Binder.getCallingUid() == android.os.Process.myUid()) {
            u9.a_2.C(context)
        } else if (s9.b_2.j()) {
            val callingPkg = context!!.packageManager.getNameForUid(
                android.os.Binder.getCallingUid()
            )
            callingPkg != null && context.packageManager.isInstantApp(callingPkg)
        } else {
            false
        }
    }
}

/**
 * Meta-data key read from each declared service in findOemProvider; its value is the provider
 * class name to instantiate.
 */
internal const val CREDENTIAL_PROVIDER_KEY = "androidx.credentials.CREDENTIAL_PROVIDER_KEY"

/**
 * Log tag used by findOemProvider; CredentialResultReceiver declares its own private TAG, which
 * takes precedence inside that class.
 */
internal const val TAG = "CredProviderFactory"

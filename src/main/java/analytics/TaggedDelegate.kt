/*
 * Wraps one target object and a kind code so a single class can act as many unrelated callbacks
 * and adapters. Each method casts target to the type it needs, so calling a method on an instance
 * built around a different target fails with a ClassCastException. Several methods build
 * property-update messages through u, which adds token, time and identity fields, and pass them to
 * u_2.b. Others convert a Trace tree into an sc.A_2 record, trim userEventLogs, download a bitmap,
 * complete a kh.h_2 future from Retrofit results, and wrap WebView provider objects. The kind
 * field changes behaviour only in onSuccess, h and r.
 */
package analytics

import Ha.p_2
import O.c_2
import O.i_2
import T4.e_2
import android.net.TrafficStats
import android.os.Message
import android.view.MenuItem
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Z_2
import app.event.TrackEvent
import com.google.android.gms.common.api.internal.q_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import e7.l1_2
import i0.A_2
import io.flutter.plugin.platform.j_2
import j.E_2
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.regex.Pattern
import kh.g_2
import kotlin.Pair
import l4.M_2
import o.k
import o.m_2
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import p.T0_2
import p.b0_2
import p7.n_2
import pf.U_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import sc.w_2
import sc.x_2
import vd.h_2
import vd.u_2
import vd.y_2
import w3.r_2
import x5.d_2

class TaggedDelegate(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : c_2<Any?>, j_2, b0_2, T0_2, g_2<Any?, Any?>, Callback<Any?>, m4.f_2, OnCompleteListener<Any?>, k, n_2, R0.n_2, f5.g_2,
    Pe.b_2<Any?>, v3.a_2, r_2, credentials.CredentialCallback {

    /**
     * The no-argument form wraps an empty HashMap with kind 5, the map that q fills.
     */
    constructor() : this(HashMap<Any?, Any?>(), 5)

    /**
     * db becomes target with kind 0; n later casts it back to p4.e_2 to reach its writable
     * database.
     */
    constructor(db: p4.e_2, logger: Cd.c_2) : this(db, 0) {
        val logIdentifier = p4.g_2.EVENTS
    }

    /**
     * Wraps a new h5.d_2 built from size, with kind 1.
     */
    constructor(size: Int) : this(h5.d_2(size), 1)

    /**
     * Wraps the TextView in an o1.g_2, with kind 17.
     */
    constructor(view: TextView) : this(o1.g_2(view), 17)

    /**
     * Builds {name: value}, wraps it in a $append message through u and passes it to u_2.b. It
     * returns early when mixpanel.h() is true, and it logs a JSONException instead of throwing it.
     */
    fun l(anonymousPropertyValue: Any?, anonymousPropertyName: String?) {
        val mixpanel = target as u_2
        if (mixpanel.h()) return

        try {
            val propertyValues: JSONObject = JSONObject()
            propertyValues.put(anonymousPropertyName, anonymousPropertyValue)

            u_2.b(mixpanel, u(propertyValues, "\$append"))
        } catch (e: JSONException) {
            wd.d_2.d("MixpanelAPI.API", "Exception appending a property", e)
        }
    }

    /**
     * Copies the wrapped Trace's name, timing, counters, attributes and sessions into an sc.A_2.
     * Nested traces in h are converted recursively through new TaggedDelegate instances with kind
     * 12, so a deep tree gives deep recursion.
     */
    fun m(): sc.A_2 {
        target as Trace

        val traceBuilder: x_2 = sc.A_2.L()

        traceBuilder.r(target.d)
        traceBuilder.o(target.k.a)
        traceBuilder.q(target.k.b(target.l))

        // Each counter adds its current value, read with get(), under its name; the cast assumes e
        // holds only Counter values.
        for (counter: Counter in target.e.values as Collection<Counter>) {
            val counterName: String = counter.a
            traceBuilder.n(counter.b.get(), counterName)
        }

        for (trace in target.h) {
            traceBuilder.m(TaggedDelegate(trace as Trace, 12).m())
        }

        val attributes: Map<String, String> = target.attributes
        // l() is called before each direct write to the builder's message b; here it comes before
        // all attributes are put into that message's map.
        traceBuilder.l()
        sc.A_2.w(traceBuilder.b as sc.A_2).putAll(attributes)

        val sessions: List<PerfSession>
        // g is copied under its own lock, dropping null entries, so later changes to g do not
        // reach this record.
        synchronized(target.g) {
            val sessionList: MutableList<PerfSession> = ArrayList()
            for (session: PerfSession? in target.g as List<PerfSession?>) {
                if (session != null) {
                    sessionList.add(session)
                }
            }

            sessions = Collections.unmodifiableList(sessionList)
        }

        // Sessions are added only when PerfSession.b returns a non-null array.
        val perfSessionsArray: Array<w_2>? = PerfSession.b(sessions)
        if (perfSessionsArray != null) {
            val perfSessions = Arrays.asList(*perfSessionsArray)
            traceBuilder.l()
            sc.A_2.y(traceBuilder.b as sc.A_2, perfSessions)
        }

        return traceBuilder.j() as sc.A_2
    }

    /**
     * Keeps userEventLogs bounded by deleting the rows with the oldest lastTs once the count
     * passes 11520; any failure is logged, not thrown. With 12000 rows the LIMIT is 12000 - 9216 =
     * 2784, so the 2784 oldest rows are selected; with 11520 or fewer rows the LIMIT is 0.
     */
    fun n() {
        val logIdentifier = p4.g_2.EVENTS
        try {
            val query = """
            DELETE FROM userEventLogs
            WHERE (normalizedEventName, deviceID) IN (
                SELECT normalizedEventName, deviceID
                FROM userEventLogs
                ORDER BY lastTs ASC 
                LIMIT (
                SELECT CASE 
                    WHEN COUNT(*) > ? THEN COUNT(*) - ?
                    ELSE 0
                END 
                FROM userEventLogs
                )
            );
        """.trimIndent()

            target as p4.e_2
            val dbMax: Int = 11520
            val dbSafe: Int = 9216
            val db = target.writableDatabase
            // The two ? placeholders bind in order: first the threshold in the WHEN test, then the
            // number of rows to keep in the subtraction.
            db.execSQL(query, arrayOf<Any?>(dbMax, dbSafe))
            Cd.c_2.t("If row count is above $dbMax then only keep $dbSafe rows in userEventLogs")
        } catch (e: Exception) {
            Cd.c_2.w("Error cleaning up extra events in userEventLogs.", e)
        }
    }

    /**
     * The map is converted to JSON before the try block, so only exceptions from u and u_2.b reach
     * the handler.
     */
    fun o(properties: Map<*, *>?) {
        val mixpanel = target as u_2
        if (mixpanel.h()) return

        val updates = JSONObject(properties)
        try {
            u_2.b(mixpanel, u(updates, "\$add"))
        } catch (e: JSONException) {
            wd.d_2.d("MixpanelAPI.API", "Exception incrementing properties", e)
        }
    }

    /**
     * Counts the latch down once for every completed task, whatever its outcome, which releases a
     * thread waiting on it.
     */
    override fun onComplete(task: Task<Any?>) {
        target as CountDownLatch
        target.countDown()
    }

    /**
     * Invokes the gf.c_2 target with Result.success(Unit); the result value itself is dropped.
     */
    override fun onResult(result: Any?) {
        (target as gf.c_2).invoke(Result.success(Unit))
    }

    /**
     * For any kind other than 3, the result is cast to Boolean and stored in the K5.d_2 target's
     * field a. For kind 3, the result is an i0.r_2 buffer that is checked, marked and passed on
     * through i_2, together with a new q_2 wrapping this delegate and target.i.
     */
    override fun onSuccess(result: Any?) {
        if (kind != 3) {
            (target as K5.d_2).a = result as Boolean?
            return
        }

        target as A_2
        result as i0.r_2
        result.b(target.r.b())
        // If flag f is already set, this throws before h is set or c is called.
        if (result.f.get()) {
            throw IllegalStateException("The buffer is submitted or canceled.")
        }
        result.h = true
        result.c()
        i_2.a(i_2.f(result.d), q_2(this, 13), target.i)
    }

    /**
     * Delegates to b5.b_2.K and returns its Result unchanged.
     */
    suspend fun awaitResult(request: TrackEvent): Result<Any?> =
        (target as b5.b_2).K(request)

    /**
     * Adds the provider only if name is absent and then returns true. For a duplicate it returns
     * false and keeps the first entry. A null name is accepted as a HashMap key.
     */
    fun q(name: String?, oauthProvider: U_2?): Boolean {
        target as HashMap<String?, U_2?>

        if (!target.containsKey(name)) {
            target.put(name, oauthProvider)
            return true
        }
        return false
    }

    override fun h(menu: m_2, item: MenuItem): Boolean {
        if (kind != 18) {
            return false
        }

        val callback: p.m_2? = (target as ActionMenuView).A
        var handled = false
        if (callback != null) {
            val toolbar = (callback as q_2).b as Toolbar
            val selected: Boolean
            if (toolbar.G.a(item)) {
                selected = true
            } else {
                val listener: T0_2? = toolbar.I
                selected = if (listener != null) {
                    ((listener as TaggedDelegate).target as E_2).f.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (selected) {
                handled = true
            }
        }
        return handled
    }

    /**
     * For kind 18, the ActionMenuView's callback v receives the menu. Otherwise target is a
     * Toolbar: each provider in G.b gets t(menu) unless presenter t exists and reports k(), and
     * then callback M0_3 gets the menu too.
     */
    override fun r(menu: m_2) {
        if (kind != 18) {
            target as Toolbar
            val menuPresenter: p.j_2? = target.a.t
            if (menuPresenter == null || !menuPresenter.k()) {
                for (menuProvider in target.G.b as CopyOnWriteArrayList<M0.q_2>) {
                    menuProvider as Z_2
                    menuProvider.a.t(menu)
                }
            }

            val menuCallback: e2.e_2? = target.M0_3
            if (menuCallback != null) {
                menuCallback.r(menu)
            }
        } else {
            target as ActionMenuView
            val menuCallback: k? = target.v
            if (menuCallback != null) {
                menuCallback.r(menu)
            }
        }
    }

    /**
     * Works like l, but wraps the pair in a $remove message.
     */
    fun s(anonymousPropertyValue: Any?, anonymousPropertyName: String?) {
        val mixpanel = target as u_2
        if (mixpanel.h()) return

        try {
            val propertyValues: JSONObject = JSONObject()
            propertyValues.put(anonymousPropertyName, anonymousPropertyValue)

            u_2.b(mixpanel, u(propertyValues, "\$remove"))
        } catch (e: JSONException) {
            wd.d_2.d("MixpanelAPI.API", "Exception appending a property", e)
        }
    }

    /**
     * The $set body starts as a JSONObject built from mixpanel.i, and every key of properties is
     * then written over it. If i holds {a:1} and properties holds {a:2,b:3}, the body is
     * {a:2,b:3}.
     */
    fun t(properties: JSONObject) {
        val mixpanel = target as u_2
        if (mixpanel.h()) return

        try {
            val updates: JSONObject = JSONObject(mixpanel.i)

            val keys: MutableIterator<String> = properties.keys()
            while (keys.hasNext()) {
                val key: String = keys.next()
                val value = properties[key]

                updates.put(key, value)
            }

            u_2.b(mixpanel, u(updates, "\$set"))
        } catch (e: JSONException) {
            wd.d_2.d("MixpanelAPI.API", "Exception setting people properties", e)
        }
    }

    /**
     * Builds the envelope that every update method sends: the operation key mapped to message,
     * plus token, current time in milliseconds and the persisted-id flag. Device and distinct ids
     * are added only when they are non-null. It throws JSONException, which each caller catches.
     */
    @Throws(JSONException::class)
    fun u(message: Any?, messageType: String): JSONObject {
        val dataObj = JSONObject()

        val identity: y_2 = (target as u_2).h
        val distinctId: String?
        synchronized(identity) {
            if (!identity.i) {
                identity.g()
            }
            distinctId = identity.l
        }
        val mixpanel = target as u_2
        val deviceId: String? = mixpanel.f()

        dataObj.put(messageType, message)
        dataObj.put("\$token", mixpanel.e)
        dataObj.put("\$time", System.currentTimeMillis())
        val persistentIdentity: y_2 = mixpanel.h
        val hadPersistedDistinctId: Boolean
        synchronized(persistentIdentity) {
            if (!persistentIdentity.i) {
                persistentIdentity.g()
            }
            hadPersistedDistinctId = persistentIdentity.n
        }
        dataObj.put("\$had_persisted_distinct_id", hadPersistedDistinctId)
        if (deviceId != null) {
            dataObj.put("\$device_id", deviceId)
        }
        if (distinctId != null) {
            // The same distinct id is written as both $distinct_id and $user_id.
            dataObj.put("\$distinct_id", distinctId)
            dataObj.put("\$user_id", distinctId)
        }
        dataObj.put("\$mp_metadata", mixpanel.k.a(false))

        return dataObj
    }

    /**
     * Sends a $union message for name with the given array; on a JSONException only a message is
     * logged, without the exception.
     */
    fun v(name: String?, value: JSONArray?) {
        val mixpanel = target as u_2
        if (mixpanel.h()) return

        try {
            val unionProperties: JSONObject = JSONObject()
            unionProperties.put(name, value)

            u_2.b(mixpanel, u(unionProperties, "\$union"))
        } catch (e: JSONException) {
            wd.d_2.c("MixpanelAPI.API", "Exception unioning a property")
        }
    }

    /**
     * The $unset body is a one-element array holding the property name.
     */
    fun w(property: String?) {
        val mixpanel = target as u_2
        if (mixpanel.h()) return

        try {
            val names: JSONArray = JSONArray()
            names.put(property)

            u_2.b(mixpanel, u(names, "\$unset"))
        } catch (e: JSONException) {
            wd.d_2.d("MixpanelAPI.API", "Exception unsetting a property", e)
        }
    }

    /**
     * Returns null when the l1_2.k or l1_2.d check fails, when the read returns null, when there
     * are fewer than 14 fields, or when the field is not numeric. Because the text is split on
     * single spaces, a double space produces an empty field that shifts the indexes.
     */
    override fun a(): Double? {
        target as p7.b_2
        val statFile = target.a
        val logger: d_2 = target.b
        val fields: List<String>? =
            if (l1_2.k(statFile, logger) && l1_2.d(statFile, logger)) {
                l1_2.N(statFile, Charsets.UTF_8, logger)?.split(' ')
            } else {
                null
            }
        if (fields != null) {
            // the 14th whitespace-separated field holds the value
            val metricValue = fields.getOrNull(13)
            if (metricValue != null) {
                return metricValue.toDoubleOrNull()
            }
        }
        return null
    }

    override fun j(): Type {
        return target as Type
    }

    /**
     * Returns the factory's supported feature names unchanged.
     */
    override fun b(): Array<String?> {
        target as WebViewProviderFactoryBoundaryInterface
        return target.supportedFeatures
    }

    /**
     * Passes an sf.d_2 labelled "Clear Failed", carrying the throwable's message, to K7.l.b for
     * the gf.c_2 target.
     */
    override fun onError(e: Any) {
        K7.l.b(target as gf.c_2, sf.d_2("Clear Failed", (e as Throwable).message))
    }

    /**
     * Works like onError, but the cast requires the error to be an S0.a_2; any other throwable
     * raises a ClassCastException.
     */
    override fun c(error: Throwable) {
        val failure: Throwable = error as S0.a_2
        K7.l.b(
            target as gf.c_2,
            sf.d_2("Clear Failed", failure.message)
        )
    }

    /**
     * Each of these four methods wraps an object obtained from the factory into the requested
     * boundary interface through Ig.b_2.g.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        target as WebViewProviderFactoryBoundaryInterface
        return Ig.b_2.g(
            WebkitToCompatConverterBoundaryInterface::class.java,
            target.webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        target as WebViewProviderFactoryBoundaryInterface
        return Ig.b_2.g(
            StaticsBoundaryInterface::class.java,
            target.statics
        ) as StaticsBoundaryInterface
    }

    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface {
        target as WebViewProviderFactoryBoundaryInterface
        return Ig.b_2.g(
            WebViewProviderBoundaryInterface::class.java,
            target.createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        target as WebViewProviderFactoryBoundaryInterface
        return Ig.b_2.g(
            ProfileStoreBoundaryInterface::class.java,
            target.profileStore
        ) as ProfileStoreBoundaryInterface
    }

    /**
     * Returns an e_2 describing the outcome: NO_IMAGE for a blank url, DOWNLOAD_FAILED for a
     * non-200 response or any throwable, SIZE_LIMIT_EXCEEDED when the limit is enabled and
     * exceeded, and otherwise whatever the c handler builds from the stream.
     */
    override fun k(request: m4.a_2): e_2 {
        Cd.c_2.p("handling bitmap download request in BitmapDownloadRequestHandler....")

        val url = request.a
        if (url.isNullOrBlank()) {
            return e_2(null, T4.d_2.NO_IMAGE, -1L, null, null)
        }

        // collapse duplicated slashes, then restore the scheme separator
        val srcUrl = url
            .replace("///", "/")
            .replace("//", "/")
            .replace("http:/", "http://")
            .replace("https:/", "https://")
        val downloadController = target as J3.d_2
        Cd.c_2.q("BitmapDownloader", "Initiating bitmap download in BitmapDownloader...")
        val urlPattern: Pattern = M_2.a
        // The start time is stored in a before connecting and is later passed to the c handler
        // along with the stream.
        downloadController.a = System.currentTimeMillis()

        val result: e_2 = try {
            // Traffic from this thread carries tag 21 until clearThreadStatsTag runs.
            TrafficStats.setThreadStatsTag(21)
            val connection: HttpURLConnection = downloadController.b(URL(srcUrl))
            // The connection is kept in e so that it can be disconnected after either outcome.
            downloadController.e = connection
            connection.connect()
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                val reason = "HTTP Error : " + connection.responseCode
                Cd.c_2.g(
                    "BitmapDownloader",
                    "File not loaded completely. URL was: $srcUrl, Reason: $reason"
                )
                e_2(null, T4.d_2.DOWNLOAD_FAILED, -1L, null, reason)
            } else {
                Cd.c_2.q("BitmapDownloader", "Downloading $srcUrl....")
                val contentLength = connection.contentLength
                val sizeLimit = downloadController.d as Pair<*, *>
                val limitEnabled = sizeLimit.first as Boolean
                val maxBytes = (sizeLimit.second as Number).toInt()
                // A content length of -1, meaning unknown, never exceeds a non-negative limit, so
                // such downloads proceed.
                if (limitEnabled && contentLength > maxBytes) {
                    Cd.c_2.q(
                        "BitmapDownloader",
                        "Image size is larger than $maxBytes bytes. Cancelling download!"
                    )
                    e_2(null, T4.d_2.SIZE_LIMIT_EXCEEDED, -1L, null, null)
                } else {
                    val inputStream = connection.inputStream
                    (downloadController.c as I0.c_2).b(inputStream, connection, downloadController.a)
                }
            }
        } catch (e: Throwable) {
            // The failure result is returned from inside the catch, and the inner finally still
            // disconnects and clears the tag; an error while closing is only logged.
            try {
                val reason = "Exception : " + e.javaClass.simpleName + " : " + e.message
                Cd.c_2.r(
                    "BitmapDownloader",
                    "Couldn't download the notification media. URL was: $srcUrl, Reason: $reason",
                    e
                )
                return e_2(null, T4.d_2.DOWNLOAD_FAILED, -1L, null, reason)
            } finally {
                try {
                    (downloadController.e as HttpURLConnection).disconnect()
                    TrafficStats.clearThreadStatsTag()
                } catch (closeError: Throwable) {
                    Cd.c_2.r("BitmapDownloader", "Couldn't close connection!", closeError)
                }
            }
        }

        (downloadController.e as HttpURLConnection).disconnect()
        TrafficStats.clearThreadStatsTag()
        // This point is reached only when nothing was caught; the connection has been disconnected
        // and the tag cleared just above.
        return result
    }

    /**
     * Completes the future with the body for a 2xx response, and otherwise completes it
     * exceptionally with an HttpException that carries the response.
     */
    override fun onResponse(call: Call<Any?>?, response: Response<Any?>) {
        val future = target as kh.h_2<Any?>
        if (response.isSuccessful) {
            future.complete(response.body())
            return
        }
        future.completeExceptionally(HttpException(response))
    }

    override fun onFailure(call: Call<Any?>?, exception: Throwable) {
        (target as kh.h_2<*>).completeExceptionally(exception)
    }

    /**
     * Creates a kh.h_2 tied to the call and registers a q_2 wrapping it as the call's callback.
     * The future is returned at once, before the call finishes.
     */
    override fun g(call: kh.y_2<Any?>): Any {
        val cancellable = kh.h_2(call)
        call.O(
            q_2(cancellable, 21)
        )
        return cancellable
    }

    /**
     * Reports the throwable to the A_2 target through b, with code 0 and a fixed message.
     */
    override fun f(thr: Throwable) {
        target as A_2
        target.b(0, "Unable to acquire InputBuffer.", thr)
    }

    /**
     * Builds a new vb.a_2 from target.a on every call.
     */
    override fun get(): Any {
        target as p_2
        return vb.a_2(target.a as vb.b_2)
    }

    companion object {
        /**
         * Under the identity lock, which is taken twice on the same object, the identity is loaded
         * if needed, l is set and n() is called. A Message with what = 4 is then posted through
         * mixpanel.b.b. It carries a vd.f_2 built from the id and the value also sent as $token.
         */
        @JvmStatic
        fun setDistinctId(thisArg: TaggedDelegate, distinctId: String?) {
            val lock: Any = (thisArg.target as u_2).h

            synchronized(lock) {
                val identity: y_2 = (thisArg.target as u_2).h
                synchronized(identity) {
                    if (!identity.i) {
                        identity.g()
                    }
                    identity.l = distinctId
                    identity.n()
                }
            }

            val mixpanel = (thisArg.target as u_2)
            val messages: h_2 = mixpanel.b
            val update = vd.f_2(distinctId, mixpanel.e)
            val message = Message.obtain()
            message.what = 4
            message.obj = update
            messages.b.b(message)
        }
    }
}

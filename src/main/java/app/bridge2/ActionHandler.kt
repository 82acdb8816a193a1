/*
 * ActionHandler is one class that plays many unrelated callback roles, picked by an integer kind
 * and an untyped target that the constructors set. Each overridden method casts target to the one
 * type it needs, so calling a method that does not fit the handler's kind fails with a cast error.
 * The roles include DNS address filtering, binder requests sent through a remote-call client, HTTP
 * callbacks that resume a suspended Kotlin continuation, Flutter surface delegation, menu and
 * panel callbacks, Task listeners that release a latch, a time-limited bitmap download, and a TOTP
 * enrollment continuation. Only accept and onSuccess branch on the kind. All other methods depend
 * on the runtime type of target alone.
 */
package app.bridge2

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.view.Menu
import android.view.MenuItem
import android.view.Surface
import android.view.Window
import appbar.ToolbarActionController
import appbar.WindowDelegate
import bitmap.BitmapDownloadRequest
import bitmap.BitmapDownloadRequestHandler
import blockstore.ClearCallback
import blockstore.RestoreCredentialClient
import blockstore.RestoreCredentialServiceProxy
import callbacks.BodyCallback
import checks.Checks
import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.zab
import com.google.android.gms.internal.firebase_auth_api.A0_2
import com.google.android.gms.internal.firebase_auth_api.v0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.android.gms.common.internal.Preconditions
import compat.NotificationBuilder
import db.DatabaseHelper
import dns.IpVersionPolicy
import download.DownloadStatus
import download.DownloadedBitmap
import errors.NullBodyException
import events.EventSource
import executor.TaskRunner
import factories.IndexedFactory
import future.FutureListener
import gmsapi.ApiClient
import gmsapi.ApiListener
import gmsapi.ApiService
import http.ApiCall
import http.ApiResponse
import http.CallAdapter
import http.CallFuture
import http.Converter
import http.HttpException
import http.Invocation
import http.RequestCall
import http.ResponseCallback
import imaging.BitmapResults
import inject.Provider
import input.WindowListener
import io.flutter.view.TextureRegistry.SurfaceProducer
import ipc.BaseProxy
import jobs.JobCallable
import listeners.ListenerRegistry
import logging.Logger2
import menu.MenuCallback
import menu.PresenterCallback
import module.ModuleHolder
import okhttp3.Dns
import okhttp3.ResponseBody
import operation.OperationCanceledException
import operation.PendingOperation
import push.PushRenderer
import results.ResultDispatcher
import service.ServiceInstance
import support.Lazies
import tasks.TaskManager
import totp.TotpEnrollmentSecret
import widget.PageListener
import app.window.WindowCallbackWrapper
import app.inbox.SwitchCallable
import java.lang.reflect.Type
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.Optional
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

class ActionHandler : Provider,
    io.flutter.view.q_2,
    io.flutter.plugin.platform.k,
    PresenterCallback,
    MenuCallback,
    FutureListener,
    ResponseCallback,
    CallAdapter,
    Converter,
    RemoteCall<Any?, Any?>,
    BitmapDownloadRequestHandler,
    Dns,
    PageListener,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    Continuation<Any?, Any?> {

    /**
     * Only accept and onSuccess read this value. Every other method relies on the runtime type of
     * target instead.
     */
    val type: Int
    /**
     * This is the single mutable slot all roles share. release sets it to null, after which any
     * method that casts it will throw.
     */
    var target: Any? = null

    /** Kind 7's target: the event repository whose failed events it retries. */
    val repository: Any? get() = target

    /**
     * target stays null here, so this instance can only serve methods that never read target.
     */
    constructor(type: Int, z: Boolean) {
        this.type = type
    }

    /**
     * The caller supplies both the kind and its matching target, so the caller must make sure the
     * two agree.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * This is kind 19, which lookup uses to choose which address family to keep.
     */
    constructor(policy: IpVersionPolicy) {
        type = 19
        target = policy
    }

    /**
     * This is kind 28. The event source is wrapped in a new ListenerRegistry rather than stored
     * directly.
     */
    constructor(source: EventSource) {
        type = 28
        target = ListenerRegistry(source)
    }

    /**
     * The target is built from the kind. For example, ActionHandler(24) gets a CountDownLatch(1),
     * which the Task listener methods release once. Kind 25's executor is what submitTask runs on,
     * and kind 20's WeakHashMap is what removeWindowListener edits. Any unlisted kind gets an
     * empty CopyOnWriteArrayList.
     */
    constructor(type: Int) {
        this.type = type
        target = when (type) {
            5 -> AtomicInteger(0)
            6 -> Lazies.create(IndexedFactory(14))
            20 -> WeakHashMap<Any?, Any?>()
            24 -> CountDownLatch(1)
            25 -> Executors.newSingleThreadExecutor()
            else -> CopyOnWriteArrayList<Any?>()
        }
    }

    /**
     * This is kind 22, and its database is the one clearDelayedLegacyInApps writes to.
     */
    constructor(db: DatabaseHelper, logger: Logger2) {
        type = 22
        target = db
    }

    /**
     * The system resolver runs first and its result is then filtered. If it returns one IPv4 and
     * one IPv6 address, ordinal 0 yields only the IPv6 one. A filter that removes everything
     * returns an empty list rather than throwing UnknownHostException.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        val list = Dns.SYSTEM.lookup(hostname)
        // Ordinal 0 keeps only IPv6 addresses, 1 only IPv4, 2 all of them
        return when ((target as IpVersionPolicy).ordinal) {
            0 -> list.filterIsInstance<Inet6Address>().toMutableList()
            1 -> list.filterIsInstance<Inet4Address>().toMutableList()
            2 -> list
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * client is the connected API client and source is the task to complete. Kind 17 sends a
     * clear-restore-credential request, and every other kind sends the target's data over the
     * service binder.
     */
    override fun accept(client: Any?, source: Any?) {
        when (type) {
            17 -> {
                val request = target as ClearRestoreCredentialRequest
                val restoreClient = client as RestoreCredentialClient
                val completionSource = source as TaskCompletionSource<Void?>
                // The completion source goes into the callback written into the parcel. This
                // branch never sets a result itself, so the task finishes only when the remote
                // side answers through that callback.
                val callback = ClearCallback(0, completionSource)
                val service = restoreClient.getService() as RestoreCredentialServiceProxy
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
                // The 1 marks a non-null parcelable ahead of its fields, following the AIDL layout
                // the service reads.
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                parcel.writeStrongBinder(callback)
                service.transact(parcel, 4)
            }
            else -> {
                val completionSource = source as TaskCompletionSource<Void?>
                val proxy: BaseProxy = (client as ApiClient).getService() as ApiService
                val data = target as zab
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                parcel.writeInt(1)
                data.writeToParcel(parcel, 0)
                try {
                    // No reply parcel is given, so nothing is read back. The finally block
                    // recycles the parcel even if transact throws.
                    proxy.remote.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                // The result is set to null as soon as the transaction returns, without waiting
                // for any answer. If transact throws, this line is skipped and the exception
                // propagates.
                completionSource.setResult(null)
            }
        }
    }

    override fun onMenuClosed(
        menu: Menu,
        z: Boolean
    ) {
        (target as WindowDelegate).closeMenu(menu)
    }

    /**
     * A null result from the wrapped converter becomes Optional.empty() instead of null.
     */
    override fun convert(value: Any?): Any? {
        val responseBody = value as ResponseBody
        return Optional.ofNullable((target as Converter).convert(responseBody))
    }

    /**
     * A transport-level failure resumes the suspended caller by throwing this exception at its
     * suspension point.
     */
    override fun onFailure(
        call: RequestCall,
        e: Throwable
    ) {
        (target as kotlin.coroutines.Continuation<Any?>).resumeWith(
            Result.failure(e)
        )
    }

    /**
     * There are three outcomes: a 2xx response with a body resumes with that body, a 2xx response
     * with a null body resumes with NullBodyException, and any other status resumes with
     * HttpException.
     */
    override fun onResponse(
        call: RequestCall,
        response: ApiResponse
    ) {
        val continuation = target as kotlin.coroutines.Continuation<Any?>

        if (response.raw.isSuccessful()) {
            val body: Any? = response.body
            if (body == null) {
                val request = call.request()
                // The request must carry an Invocation tag. Without one, the !! throws here and
                // the continuation is never resumed.
                val invocation = request.tag(Invocation::class.java)!!
                val nullBodyException = NullBodyException("Response from " +
                        invocation.service.name + "." + invocation.method.name +
                        " was null but response body type was declared as non-null")
                continuation.resumeWith(Result.failure(nullBodyException))
                return
            }

            continuation.resumeWith(Result.success(body))
            return
        }

        continuation.resumeWith(Result.failure(HttpException(response)))

    }

    /**
     * Cancellation is treated as a normal completion with a null value, and only other errors
     * resume the caller with a failure.
     */
    override fun onError(e: Throwable?) {
        val continuation = (target as kotlin.coroutines.Continuation<Any?>)
        if (e is OperationCanceledException) ResultDispatcher.resumeWithValue(null, continuation)
        else ResultDispatcher.resumeWithError(continuation, e)
    }

    /**
     * The call is enqueued asynchronously and the future returns at once. The future is completed
     * later through the BodyCallback that wraps it.
     */
    override fun adapt(call: ApiCall): Any {
        val future = CallFuture(call)
        call.enqueue(BodyCallback(future, 9))
        return future
    }

    /**
     * A null instance in the module holder fails the checkNotNull instead of being handed out.
     */
    override fun get(): Any? {
        val instance = (target as ModuleHolder).instance as ServiceInstance
        Checks.checkNotNull(instance)
        return instance
    }

    /**
     * All surface getters read the wrapped producer live, so they reflect the latest resize.
     */
    override fun getWidth(): Int = (target as SurfaceProducer).width

    override fun getHeight(): Int = (target as SurfaceProducer).height

    override fun getId(): Long = (target as SurfaceProducer).id()

    override fun getSurface(): Surface = (target as SurfaceProducer).surface
    override fun onItemSelected(menu: Menu, item: MenuItem): Boolean =
        false

    /**
     * The operation is closed before its completer is set, so anyone waiting on the completer sees
     * an already-closed operation.
     */
    override fun onComplete() {
        val operation = (target as PendingOperation)
        operation.close()
        operation.completer.set(null)
    }

    override fun responseType(): Type = target as Type

    override fun handleBitmapDownloadRequest(request: BitmapDownloadRequest): DownloadedBitmap? {
        Logger2.verbose("handling bitmap download request in BitmapDownloadRequestHandlerWithTimeLimit....")

        // Extract values from BitmapDownloadRequestWithTimeLimit
        val scalerSession = request.fallbackEnabled
        val conTextTemp = request.context
        val conFigTemp = request.config
        // Only exactly -1 counts as having no limit. A value such as -5 takes the timed path,
        // where the wait times out as soon as the task is not already done.
        val timeLimitInMillis = request.downloadTimeLimitInMillis
        // Check if config is present and a time limit is set
        if (conFigTemp != null && timeLimitInMillis != -1L) {
            // Get the task runner for this CleverTap instance
            val logger: TaskRunner = TaskManager.forConfig(conFigTemp).newTask()

            // The callable receives this handler and the request and runs on the task runner's
            // executor.
            val callableTask = JobCallable(14, this, request)
            // The executor must be an ExecutorService. Otherwise UnsupportedOperationException is
            // thrown before anything is submitted.
            val executor: Executor = logger.executor as Executor

            // Submit the task to the executor and wait for the result
            val result = if (executor is ExecutorService) {
                var futureTask: Future<*>? = null
                try {
                    // Submit the task to the executor (thread pool)
                    futureTask = executor.submit(callableTask)
                    // Wait for the result for a specified time
                    futureTask.get(timeLimitInMillis, TimeUnit.MILLISECONDS)
                } catch (e: TimeoutException) {
                    // Log if the task times out
                    logger.logError("submitAndGetResult :: getNotificationBitmap task timed out", e)
                    // cancel(true) interrupts the worker still running the download. The takeIf
                    // check skips futures that are already cancelled.
                    futureTask?.takeIf { !it.isCancelled }?.cancel(true)
                    null
                } catch (e: Exception) {
                    // Log if any other error occurs
                    logger.logError("submitAndGetResult :: getNotificationBitmap task failed", e)
                    // This branch also catches ExecutionException from a failed download and
                    // InterruptedException from the waiting thread.
                    futureTask?.takeIf { !it.isCancelled }?.cancel(true)
                    null
                }
            } else {
                // If executor is not an ExecutorService, throw an exception
                throw UnsupportedOperationException(
                    "Can't use this method without ExecutorService, Use Execute alternatively "
                )
            }

            // If result is not obtained, return DownloadStatus.DOWNLOAD_FAILED
            return BitmapResults.postProcess(
                scalerSession,
                conTextTemp,
                result as DownloadedBitmap? ?: run {
                    // With a limit of 5000 ms and a download still running at 5000 ms, result is
                    // null. This failed record, with a time of -1, is then passed through
                    // postProcess like a real result.
                    Logger2.d("Task timeout or executor framework error")
                    DownloadedBitmap(
                        null,
                        DownloadStatus.DOWNLOAD_FAILED,
                        -1L,
                        null,
                        "Task timeout or executor framework error"
                    )
                }
            )
        } else {
            // Log if either config is null or no time limit is set
            Logger2.verbose("either config is null or downloadTimeLimitInMillis is negative.")
            Logger2.verbose("will download bitmap without time limit")
            // Without a limit, the wrapped handler runs on the calling thread and its result is
            // returned without postProcess.
            return (target as BitmapDownloadRequestHandler).handleBitmapDownloadRequest(request)
        }
    }

    /**
     * Reset and state-change notifications need no handling for this role.
     */
    override fun onReset() {
    }

    override fun onStateChanged(state: Int) {
    }

    override fun resize(width: Int, height: Int) {
        (target as SurfaceProducer).setSize(width, height)
    }

    /**
     * Opening a submenu is reported to the window callback as a panel opening. true is returned
     * even when there is no callback.
     */
    override fun onSubMenuOpened(menu: Menu): Boolean {
        val callback = (target as WindowDelegate).window.callback
        // 108 is the feature id of the support action bar
        callback?.onMenuOpened(
            108,
            menu
        )
        return true
    }

    /**
     * Cancellation, failure and success (for kinds other than 2 and 3) all release the same latch.
     * A waiter therefore wakes on any outcome but cannot tell which one happened.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Kind 2 resumes with null, discarding the result. Kind 3 requires an Int result and widens
     * it, so 42 resumes the continuation with 42L.
     */
    override fun onSuccess(result: Any?) {
        when (type) {
            2 -> ResultDispatcher.resumeWithValue(null, (target as kotlin.coroutines.Continuation<Any?>))
            3 -> ResultDispatcher.resumeWithValue((result as Int).toLong(), (target as kotlin.coroutines.Continuation<Any?>))
            else -> (target as CountDownLatch).countDown()
        }
    }

    /**
     * Page selection and scroll events are ignored.
     */
    override fun onSelected(position: Int) {
    }

    override fun onScrolled(
        position: Int,
        offset: Float
    ) {
    }

    /**
     * A showing overflow menu is reported as a closed panel. Otherwise the options panel is
     * prepared, and the opening is reported only if the callback accepts the preparation.
     */
    override fun onModeChanged(menu: Menu) {
        val controller = (target as ToolbarActionController)
        val callback = controller.windowCallback
        if (controller.decorToolbar.toolbar.isOverflowMenuShowing()) callback.onPanelClosed(108, menu)
        else if (callback.onPreparePanel(
                Window.FEATURE_OPTIONS_PANEL,
                null,
                menu
            )
        ) {
            callback.onMenuOpened(108, menu)
        }
    }

    /**
     * The producer is released before the reference is dropped. Any surface method called
     * afterwards fails on the null cast.
     */
    override fun release() {
        (target as SurfaceProducer).release()
        target = null
    }

    fun configureNotification(
        context: Context,
        extras: Bundle,
        notificationId: Int,
        builder: NotificationBuilder,
        force: Boolean,
    ) {

        // Rendering runs on API 31 and above, or below that only when force is true. Otherwise the
        // call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || force) {
            (target as PushRenderer).render(context, extras, notificationId, builder, null)
        }
    }

    /**
     * Frame scheduling goes straight to the wrapped producer.
     */
    override fun scheduleFrame() = (target as SurfaceProducer).scheduleFrame()

    /**
     * The null where clause deletes every row. The method returns false only on SQLiteException,
     * and any other exception propagates to the caller.
     */
    fun clearDelayedLegacyInApps(): Boolean = try {
        Logger2.info("Clearing all delayed legacy in-apps from delayedLegacyInApps")
        (target as DatabaseHelper).getWritableDatabase()
            .delete("delayedLegacyInApps", null, null)
        Logger2.info("Successfully cleared all delayed legacy in-apps from delayedLegacyInApps")
        true
    } catch (e: SQLiteException) {
        Logger2.w("Error clearing all delayed legacy in-apps from table delayedLegacyInApps.", e)
        false
    }

    /**
     * A successful task must hold an A0_2, and its b, d and a fields must be non-empty, otherwise
     * IllegalArgumentException is thrown. A failed task is turned into a new failed Task carrying
     * the same exception.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            val result = task.result
            val response = (result!!) as v0_2
            if (result !is A0_2) {
                throw IllegalArgumentException(
                    "Response should be an instance of StartTotpMfaEnrollmentResponse " +
                            "but was ${response.javaClass.name}."
                )
            }
            Preconditions.checkNotEmpty(result.b)
            Preconditions.checkNotEmpty(result.d)
            Preconditions.checkNotEmpty(result.a)
            return Tasks.forResult(
                TotpEnrollmentSecret(
                    result.b,
                    result.d,
                    result.c,
                    result.e,
                    result.f,
                    result.a,
                    target as FirebaseAuth
                )
            )
        } else {
            val exception = task.exception
            Preconditions.checkNotNull(exception)
            return Tasks.forException<Any?>(exception!!)
        }
    }
    /**
     * The callable is wrapped in a FutureTask so the caller can wait on it or cancel it. With kind
     * 25's single-thread executor, submitted tasks run one at a time in submission order.
     */
    fun submitTask(context: Context, pushTypeForTaskId: String, callback: ApiListener): FutureTask<*> {
        val task = SwitchCallable(8, context, pushTypeForTaskId, callback, false)
        val futureTask = FutureTask<Any?>(task)

        (target as ExecutorService).execute(futureTask)

        return futureTask
    }

    /**
     * Nothing happens if the activity has no wrapper. The listener is removed, and once the
     * wrapper has no listeners left, the activity's entry is dropped from the map.
     */
    fun removeWindowListener(
        activity: Activity,
        listener: WindowListener
    ) = with((target as WeakHashMap<Any?, Any?>)) {
        val current = get(activity) as WindowCallbackWrapper?
        if (current != null) {
            val registry = current.listeners
            (registry.listener as CopyOnWriteArraySet<Any?>).remove(listener)
            if ((registry.listener as CopyOnWriteArraySet<Any?>).size == 0) {
                val window = activity.window
                val callback = window.callback
                // The original callback is restored only when the window still holds a wrapper
                // that is one of this map's values. Any other callback installed on the window is
                // left in place.
                if (callback is WindowCallbackWrapper && values.contains(callback)) {
                    window.callback = callback.callback
                }
                remove(activity)
            }
        }
    }

    /**
     * isDialChar tests raw character codes, so 53 for '5' passes and 43 for '+' fails.
     */
    companion object {
        // Digits, '#' or '*'
        @JvmStatic
        fun isDialChar(code: Int): Boolean = code in 48..57 || code == 35 || code == 42
    }
}

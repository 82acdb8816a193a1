/*
 * Bridges Flutter to the local chat database: calls on one method channel are dispatched by name
 * to ChatDatabaseManager on the IO dispatcher and answered on the main thread, while an event
 * channel streams the newest messages of one conversation. Calls that change rows then call
 * immediateRefresh, which pokes the current ConversationStreamHandler so the open conversation
 * updates without waiting for its one-second poll. That handler lives in a field shared by
 * main-thread callbacks and IO workers and guarded by handlerLock. Only one conversation stream
 * exists at a time; a new subscription cancels the previous one, and dispose or deleteAllData tear
 * it down.
 */
package com.drarotor.app.chat

import android.content.Context
import android.util.Log
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Constructing an instance registers both channel handlers at once, so calls can arrive as soon as
 * init finishes; dispose must be called to unregister them and stop every coroutine this class
 * started.
 */
class ChatDatabaseChannel(
    private val context: Context,
    flutterEngine: FlutterEngine
) : MethodChannel.MethodCallHandler {

    companion object {
        private const val TAG = "ChatDatabaseChannel"
        /**
         * These channel names have to match the names used on the Dart side exactly, or calls and
         * subscriptions never reach this class.
         */
        private const val METHOD_CHANNEL = "com.drarotor.app/chat_database"
        private const val EVENT_CHANNEL = "com.drarotor.app/chat_conversation_stream"
    }

    private val methodChannel: MethodChannel
    private val eventChannel: EventChannel
    /**
     * Coroutines start on Main; the SupervisorJob keeps one failing call or stream coroutine from
     * cancelling the others, and dispose cancels all of them together.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Keep event stream handler alive while Flutter subscribes.
    private var streamHandler: ConversationStreamHandler? = null
    /**
     * Guards streamHandler, which is read on IO workers in immediateRefresh and replaced on the
     * main thread by the stream callbacks and dispose, and on an IO worker by deleteAllData.
     */
    private val handlerLock = Any()

    init {
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, METHOD_CHANNEL)
        methodChannel.setMethodCallHandler(this)

        eventChannel = EventChannel(flutterEngine.dartExecutor.binaryMessenger, EVENT_CHANNEL)
        // A single ChatEventStreamHandler serves every subscription; each onListen swaps in a new
        // ConversationStreamHandler for the requested conversation.
        eventChannel.setStreamHandler(ChatEventStreamHandler())

        Log.d(TAG, "ChatDatabaseChannel initialized with separate chat.db")
    }

    /**
     * Looked up through getInstance on every access rather than cached in a field, so later calls
     * go through getInstance again after deleteAllData reinitializes the database.
     */
    private val dbHelper: ChatDatabaseHelper
        get() = ChatDatabaseHelper.getInstance(context)

    /**
     * Each access wraps the helper in a new manager, so a branch below that touches dbManager
     * twice uses two instances, while a stream handler keeps the one it was given at onListen.
     */
    private val dbManager: ChatDatabaseManager
        get() = ChatDatabaseManager(dbHelper)

    /**
     * Replies with the value of the matching branch, or with CHAT_DB_ERROR carrying the message
     * and stack trace when anything throws. A missing required argument makes its !! throw
     * NullPointerException, and an unknown method name throws IllegalArgumentException, so both
     * come back as CHAT_DB_ERROR rather than as notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        scope.launch {
            try {
                // The when is an expression: the last expression of each branch is the value later
                // sent to Dart, and all the database work inside runs off the main thread.
                val response = withContext(Dispatchers.IO) {
                    when (call.method) {
                        "saveMessage" -> {
                            val messageData = call.argument<Map<String, Any>>("message")!!
                            val res = dbManager.saveMessage(messageData)
                            // The refresh runs after the save has returned, so the emit it
                            // triggers reads a window that already holds the saved row instead of
                            // waiting up to a second for the next poll.
                            immediateRefresh()
                            res
                        }
                        "getConversationMessages" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            // limit and offset are optional here and reach the manager as null
                            // when absent, unlike the paginated variants below, which require a
                            // limit.
                            val limit = call.argument<Int>("limit")
                            val offset = call.argument<Int>("offset")
                            dbManager.getConversationMessages(currentUserId, partnerId, limit, offset)
                        }
                        "getOlderConversationMessages" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            val beforeTimestamp = call.argument<Long>("beforeTimestamp")!!
                            val limit = call.argument<Int>("limit")!!
                            dbManager.getOlderConversationMessages(
                                currentUserId,
                                partnerId,
                                beforeTimestamp,
                                limit
                            )
                        }
                        "getConversationMessagesPaginated" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            val limit = call.argument<Int>("limit")!!
                            dbManager.getConversationMessagesPaginated(currentUserId, partnerId, limit)
                        }
                        "cleanupExpiredMessages" -> {
                            val now = call.argument<Long>("now")!!
                            // The cutoff comes from Dart rather than from the device clock, so the
                            // caller decides what counts as expired.
                            dbManager.cleanupExpiredMessages(now)
                        }
                        "indexMessage" -> {
                            val id = call.argument<String>("messageId")!!
                            val fromUserId = call.argument<Int>("fromUserId")!!
                            val toUserId = call.argument<Int>("toUserId")!!
                            val body = call.argument<String>("body")!!
                            val timestamp = call.argument<Long>("timestamp")!!
                            dbManager.indexMessage(id, fromUserId, toUserId, body, timestamp)
                            // Index calls reply true whatever the manager does with the entry, and
                            // they do not refresh the stream.
                            true
                        }
                        "updateIndex" -> {
                            val id = call.argument<String>("messageId")!!
                            val fromUserId = call.argument<Int>("fromUserId")!!
                            val toUserId = call.argument<Int>("toUserId")!!
                            val body = call.argument<String>("body")!!
                            val timestamp = call.argument<Long>("timestamp")!!
                            dbManager.updateIndex(id, fromUserId, toUserId, body, timestamp)
                            true
                        }
                        "markMessageAsDeleted" -> {
                            val messageId = call.argument<String>("messageId")!!
                            val res = dbManager.markMessageAsDeleted(messageId)
                            immediateRefresh()
                            res
                        }
                        "deleteMessage" -> {
                            val messageId = call.argument<String>("messageId")!!
                            val res = dbManager.deleteMessage(messageId)
                            immediateRefresh()
                            res
                        }
                        "editMessage" -> {
                            val messageId = call.argument<String>("messageId")!!
                            val newContent = call.argument<String>("newContent")!!
                            // Read as Number so the value is accepted whether the codec delivers
                            // an Int or a Long for a Dart int; an absent value stays null.
                            val editTimestampMs = call.argument<Number>("editTimestampMs")?.toLong()
                            val res = dbManager.editMessage(messageId, newContent, editTimestampMs)
                            immediateRefresh()
                            // Only the value property of the manager's result is sent back to
                            // Dart.
                            res.value
                        }
                        "getFavoriteMessages" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            dbManager.getFavoriteMessages(currentUserId, partnerId)
                        }
                        "setMessageFavorite" -> {
                            val messageId = call.argument<String>("messageId")!!
                            val isFavorite = call.argument<Boolean>("isFavorite")!!
                            val res = dbManager.setMessageFavorite(messageId, isFavorite)
                            immediateRefresh()
                            res
                        }
                        "updateMessageServerId" -> {
                            val messageId = call.argument<String>("messageId")!!
                            val serverId = call.argument<Int>("serverId")!!
                            // When Dart omits markAsSent it defaults to true.
                            val markAsSent = call.argument<Boolean>("markAsSent") ?: true
                            val res = dbManager.updateMessageServerId(messageId, serverId, markAsSent)
                            immediateRefresh()
                            res
                        }
                        "updateMessageStatus" -> {
                            val messageId = call.argument<String>("messageId")!!
                            val status = call.argument<String>("status")!!
                            val res = dbManager.updateMessageStatus(messageId, status)
                            immediateRefresh()
                            res
                        }
                        "updateMessageStatusByServerIds" -> {
                            val rawServerIds = call.argument<List<Any>>("serverIds") ?: emptyList()
                            val status = call.argument<String>("status") ?: ""
                            // Entries that are not numbers are dropped and the rest narrowed to
                            // Int, so a list mixing Int and Long ids from the codec is accepted; a
                            // missing list becomes empty.
                            val res = dbManager.updateMessageStatusByServerIds(rawServerIds.mapNotNull { (it as? Number)?.toInt() }, status)
                            immediateRefresh()
                            res
                        }
                        "markMessagesAsRead" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            val res = dbManager.markMessagesAsRead(currentUserId, partnerId)
                            immediateRefresh()
                            res
                        }
                        "getUnreadCount" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            dbManager.getUnreadCount(currentUserId, partnerId)
                        }
                        "getMaxServerId" -> dbManager.getMaxServerId()
                        "getMediaItems" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            dbManager.getMediaItems(currentUserId, partnerId)
                        }
                        "getMediaItemsPaginated" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            val limit = call.argument<Int>("limit")!!
                            // The three cursor arguments are optional and reach the manager as
                            // null when absent; the numeric ones are read as Number and converted
                            // to the types the manager takes.
                            val cursorTimestamp = call.argument<Number>("cursorTimestamp")?.toLong()
                            val cursorMessageId = call.argument<String?>("cursorMessageId")
                            val cursorMediaIndex = call.argument<Number>("cursorMediaIndex")?.toInt()
                            dbManager.getMediaItemsPaginated(
                                currentUserId,
                                partnerId,
                                limit,
                                cursorTimestamp,
                                cursorMessageId,
                                cursorMediaIndex
                            )
                        }
                        "clearBufferForConversation" -> {
                            val fromUserId = call.argument<Int>("fromUserId")!!
                            val toUserId = call.argument<Int>("toUserId")!!
                            dbManager.clearBufferForConversation(fromUserId, toUserId)
                        }
                        // Reactions
                        "addReaction" -> {
                            val messageId = call.argument<String>("messageId")!!
                            // mediaIndex may be null and is passed through unchanged; the other
                            // reaction arguments are required.
                            val mediaIndex = call.argument<Int?>("mediaIndex")
                            val emoji = call.argument<String>("emoji")!!
                            val fromUserId = call.argument<Int>("fromUserId")!!
                            val res = dbManager.addReaction(messageId, mediaIndex, emoji, fromUserId)
                            immediateRefresh()
                            res
                        }
                        "removeReaction" -> {
                            val messageId = call.argument<String>("messageId")!!
                            val mediaIndex = call.argument<Int?>("mediaIndex")
                            val emoji = call.argument<String>("emoji")!!
                            val fromUserId = call.argument<Int>("fromUserId")!!
                            val res = dbManager.removeReaction(messageId, mediaIndex, emoji, fromUserId)
                            immediateRefresh()
                            res
                        }
                        "getMessageReactions" -> {
                            val messageId = call.argument<String>("messageId")!!
                            dbManager.getMessageReactions(messageId)
                        }
                        // Partner/keys
                        "cachePartnerKeys" -> {
                            val keys = call.argument<Map<String, Any>>("keys")!!
                            // Partner key calls and the buffer calls below do not refresh the
                            // stream.
                            dbManager.cachePartnerKeys(keys)
                        }
                        "getCachedPartnerKeys" -> dbManager.getCachedPartnerKeys()
                        "clearPartnerKeys" -> dbManager.clearPartnerKeys()
                        // Buffer
                        "bufferMessage" -> {
                            val messageId = call.argument<String>("messageId")!!
                            val envelopeJson = call.argument<String>("envelopeJson")!!
                            val fromUserId = call.argument<Int>("fromUserId")!!
                            val toUserId = call.argument<Int>("toUserId")!!
                            // serverId is the only optional buffer field; every other argument is
                            // required and makes the call fail when missing.
                            val serverId = call.argument<Int?>("serverId")
                            val failureReason = call.argument<String>("failureReason")!!
                            val retryCount = call.argument<Int>("retryCount")!!
                            val expiresAt = call.argument<Long>("expiresAt")!!
                            dbManager.bufferMessage(
                                messageId,
                                envelopeJson,
                                fromUserId,
                                toUserId,
                                serverId,
                                failureReason,
                                retryCount,
                                expiresAt
                            )
                        }
                        "getBufferedMessagesForConversation" -> {
                            val fromUserId = call.argument<Int>("fromUserId")!!
                            val toUserId = call.argument<Int>("toUserId")!!
                            dbManager.getBufferedMessagesForConversation(fromUserId, toUserId)
                        }
                        "removeBufferedMessage" -> {
                            val messageId = call.argument<String>("messageId")!!
                            dbManager.removeBufferedMessage(messageId)
                        }
                        "incrementRetryCount" -> {
                            val messageId = call.argument<String>("messageId")!!
                            val lastAttemptAt = call.argument<Long>("lastAttemptAt")!!
                            dbManager.incrementRetryCount(messageId, lastAttemptAt)
                        }
                        "getMessagesReadyForRetry" -> {
                            val now = call.argument<Long>("now")!!
                            // maxRetryCount is optional and forwarded as null when absent.
                            val maxRetryCount = call.argument<Int?>("maxRetryCount")
                            dbManager.getMessagesReadyForRetry(now, maxRetryCount)
                        }
                        "updateMessageRetryCount" -> {
                            val messageId = call.argument<String>("messageId")!!
                            val retryCount = call.argument<Int>("retryCount")!!
                            val res = dbManager.updateMessageRetryCount(messageId, retryCount)
                            // Of the retry calls, only this one refreshes the stream;
                            // incrementRetryCount above does not.
                            immediateRefresh()
                            res
                        }
                        // Reactions helpers
                        "getAnimatedReactions" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            // The manager's result is copied with toList before it becomes the
                            // reply.
                            dbManager.getAnimatedReactions(currentUserId, partnerId).toList()
                        }
                        "markReactionAsAnimated" -> {
                            val reactionId = call.argument<Int>("reactionId")!!
                            dbManager.markReactionAsAnimated(reactionId)
                        }
                        // Replay processed
                        "isMessageProcessed" -> {
                            val messageId = call.argument<String>("messageId")!!
                            dbManager.isMessageProcessed(messageId)
                        }
                        "markMessageAsProcessed" -> {
                            val messageId = call.argument<String>("messageId")!!
                            dbManager.markMessageAsProcessed(messageId)
                        }
                        "markMessageAsProcessedIfUnseen" -> {
                            val messageId = call.argument<String>("messageId")!!
                            dbManager.markMessageAsProcessedIfUnseen(messageId)
                        }
                        "unmarkMessageAsProcessed" -> {
                            val messageId = call.argument<String>("messageId")!!
                            dbManager.unmarkMessageAsProcessed(messageId)
                        }
                        "cleanupOldProcessedMessages" -> dbManager.cleanupOldProcessedMessages()
                        "getBufferedMessageCount" -> dbManager.getBufferedMessageCount()
                        "getMessageByServerId" -> {
                            val serverId = call.argument<Int>("serverId")!!
                            dbManager.getMessageByServerId(serverId)
                        }
                        "getMessageById" -> {
                            val messageId = call.argument<String>("messageId")!!
                            dbManager.getMessageById(messageId)
                        }
                        "getRitualMessagesForDay" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            // Missing day bounds fall back to 0L instead of failing the call.
                            val dayStartTimestampMs = call.argument<Number>("dayStartTimestampMs")?.toLong()
                                ?: 0L
                            val dayEndTimestampMs = call.argument<Number>("dayEndTimestampMs")?.toLong()
                                ?: 0L
                            dbManager.getRitualMessagesForDay(
                                currentUserId,
                                partnerId,
                                dayStartTimestampMs,
                                dayEndTimestampMs
                            )
                        }
                        "getExpiredActiveSurpriseSnaps" -> {
                            // Without a value from Dart, the device clock at the time of the call
                            // is used as now.
                            val nowTimestampMs = call.argument<Number>("nowTimestampMs")?.toLong()
                                ?: System.currentTimeMillis()
                            dbManager.getExpiredActiveSurpriseSnaps(nowTimestampMs)
                        }
                        "disableCtaByGameIdIfOlder" -> {
                            val gameId = call.argument<String>("gameId")!!
                            // A missing threshold falls back to 0L.
                            val newerThanTimestampMs = call.argument<Number>("newerThanTimestampMs")?.toLong()
                                ?: 0L
                            val res = dbManager.disableCtaByGameIdIfOlder(gameId, newerThanTimestampMs)
                            immediateRefresh()
                            res
                        }
                        "getUnlinkedSurpriseSnapResponses" -> dbManager.getUnlinkedSurpriseSnapResponses()
                        "updateMediaLocalPath" -> {
                            val messageId = call.argument<String>("messageId")!!
                            val mediaIndex = call.argument<Int>("mediaIndex")!!
                            val localFilePath = call.argument<String>("localFilePath")!!
                            val res = dbManager.updateMediaLocalPath(messageId, mediaIndex, localFilePath)
                            immediateRefresh()
                            res
                        }
                        "getMessagesWithStatus" -> {
                            val status = call.argument<String>("status")!!
                            dbManager.getMessagesWithStatus(status)
                        }
                        "deleteConversation" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            // Refreshing right after the delete makes an open stream of that
                            // conversation emit its current window at once.
                            val res = dbManager.deleteConversation(currentUserId, partnerId)
                            immediateRefresh()
                            res
                        }
                        // Index maintenance
                        "rebuildIndex" -> dbManager.rebuildIndex()
                        "removeFromIndex" -> {
                            val messageId = call.argument<String>("messageId")!!
                            dbManager.removeFromIndex(messageId)
                            true
                        }
                        "searchInConversation" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            val query = call.argument<String>("query")!!
                            val limit = call.argument<Int>("limit")!!
                            val offset = call.argument<Int>("offset")!!
                            dbManager.searchInConversation(currentUserId, partnerId, query, limit, offset)
                        }
                        "getMessagesAroundTarget" -> {
                            val currentUserId = call.argument<Int>("currentUserId")!!
                            val partnerId = call.argument<Int>("partnerId")!!
                            val targetMessageId = call.argument<String>("targetMessageId")!!
                            val targetTimestamp = call.argument<Long>("targetTimestamp")!!
                            // When not given, the window defaults to 50 messages on each side of
                            // the target.
                            val beforeCount = call.argument<Int>("beforeCount") ?: 50
                            val afterCount = call.argument<Int>("afterCount") ?: 50
                            dbManager.getMessagesAroundTarget(
                                currentUserId,
                                partnerId,
                                targetMessageId,
                                targetTimestamp,
                                beforeCount,
                                afterCount
                            )
                        }
                        "deleteAllData" -> {
                            // Stop the active stream before the database is deleted.
                            synchronized(handlerLock) {
                                streamHandler?.cancel()
                                streamHandler = null
                            }
                            val ok = ChatDatabaseHelper.deleteDatabase(context)
                            // Reinitialization runs only when deletion reported success, and the
                            // same boolean is returned to Dart either way.
                            if (ok) ChatDatabaseHelper.reinitialize(context)
                            ok
                        }
                        else -> throw IllegalArgumentException("Unknown method: ${call.method}")
                    }
                }

                // Replies go out on the main thread, as Flutter requires for method channel
                // results.
                withContext(Dispatchers.Main) {
                    result.success(response)
                }
            } catch (e: Exception) {
                // The full stack trace is sent in the error details so the Dart side can log it.
                Log.e(TAG, "Error handling method ${call.method}", e)
                withContext(Dispatchers.Main) {
                    result.error("CHAT_DB_ERROR", e.message, e.stackTraceToString())
                }
            }
        }
    }

    /**
     * Runs on an IO worker inside onMethodCall and does nothing while no conversation is
     * subscribed; holding handlerLock keeps onListen, onCancel or dispose from swapping the
     * handler during the call.
     */
    private fun immediateRefresh() {
        synchronized(handlerLock) {
            streamHandler?.refresh()
        }
    }

    /**
     * Cancelling the scope first stops in-flight calls, the poller and any pending emits; clearing
     * both channel handlers then keeps Flutter from delivering new calls or subscriptions to this
     * instance.
     */
    fun dispose() {
        scope.cancel()
        methodChannel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)
        synchronized(handlerLock) {
            streamHandler?.cancel()
            streamHandler = null
        }
        Log.d(TAG, "ChatDatabaseChannel disposed")
    }

    /**
     * Event channel for a single conversation; polling loop emits only on change.
     */
    inner class ChatEventStreamHandler : EventChannel.StreamHandler {
        /**
         * Subscriptions without numeric currentUserId and partnerId, or without a sink, are
         * ignored silently: no handler starts and nothing is emitted. The ids are read as Number
         * so Int and Long values from Dart are both accepted.
         */
        override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
            val args = (arguments as? Map<*, *>) ?: return
            val currentUserId = (args["currentUserId"] as? Number)?.toInt() ?: return
            val partnerId = (args["partnerId"] as? Number)?.toInt() ?: return
            if (events == null) return

            synchronized(handlerLock) {
                // The earlier stream is cancelled before the new one is built, so at most one
                // poller emits at a time, and the new handler is started while the lock is held,
                // so immediateRefresh never sees it before its job exists.
                streamHandler?.cancel()
                streamHandler = ConversationStreamHandler(dbManager, scope, events, currentUserId, partnerId).also {
                    it.start()
                }
            }
        }

        /**
         * Stops the poll and drops the handler, so later immediateRefresh calls do nothing until
         * the next onListen.
         */
        override fun onCancel(arguments: Any?) {
            synchronized(handlerLock) {
                streamHandler?.cancel()
                streamHandler = null
            }
        }
    }

    /**
     * Polls the DB and emits the latest conversation window when its rendered fields change.
     * Emits triggered by refresh() are throttled.
     */
    class ConversationStreamHandler(
        private val dbManager: ChatDatabaseManager,
        private val scope: CoroutineScope,
        private val events: EventChannel.EventSink,
        private val currentUserId: Int,
        private val partnerId: Int
    ) {
        /**
         * Set by start and cleared by cancel; refresh uses it both to tell whether the stream is
         * running and as the parent of the emits it launches.
         */
        private var job: Job? = null
        /**
         * Last window sent to Dart; it stays null until the first emit, which makes any poll
         * before that count as a change.
         */
        private var lastMessages: List<Map<String, Any?>>? = null
        /**
         * Changes that no refresh announced still reach Dart within about one poll interval.
         */
        private val pollIntervalMs = 1000L
        // Minimum spacing between emits; refreshes arriving sooner are coalesced.
        private val minEmitIntervalMs = 20L
        /**
         * Start time in milliseconds of the last emitMessagesNow; refresh measures its throttle
         * gap against it.
         */
        private var lastEmitTime = 0L
        /**
         * True while a delayed emit is scheduled, so further refreshes inside the same gap are
         * dropped instead of queued.
         */
        private var pendingRefresh = false

        // Number of most recent messages sent on each emit.
        private val streamWindowSize = 500

        /**
         * Emits the window once immediately, then checks every pollIntervalMs and sends only when
         * messagesEqual reports a change. The loop ends when the job is cancelled, since delay
         * throws on cancellation.
         */
        fun start() {
            job = scope.launch {
                emitMessagesNow()
                while (isActive) {
                    delay(pollIntervalMs)
                    checkForChanges()
                }
            }
        }

        /**
         * Cancelling the job also cancels any emits that refresh launched under it.
         */
        fun cancel() {
            job?.cancel()
            job = null
        }

        /**
         * Throttles refresh-driven emits to one per minEmitIntervalMs. With the last emit at 1000
         * ms, a refresh at 1005 ms gives dt 5, so one emit is scheduled 15 ms later and any
         * refresh before it fires is dropped; a refresh at 1030 ms gives dt 30 and emits at once.
         * Before start or after cancel it does nothing.
         */
        fun refresh() {
            // Each emit runs as a child of the poller's job, so cancel() stops it too.
            val poller = job ?: return
            val now = System.currentTimeMillis()
            val dt = now - lastEmitTime
            if (dt < minEmitIntervalMs) {
                if (!pendingRefresh) {
                    pendingRefresh = true
                    // Passing the poller's job as the context makes this coroutine its child in
                    // place of the scope's SupervisorJob.
                    scope.launch(poller) {
                        delay(minEmitIntervalMs - dt)
                        pendingRefresh = false
                        emitMessagesNow()
                    }
                }
                return
            }
            scope.launch(poller) { emitMessagesNow() }
        }

        private suspend fun checkForChanges() {
            // Inside withContext, isActive refers to that block, so a cancel that lands between
            // the query and the send skips the send.
            if (!coroutineContext.isActive) return
            withContext(Dispatchers.IO) {
                if (!isActive) return@withContext
                val messages = queryWindow() ?: return@withContext
                if (!isActive) return@withContext
                // Unlike emitMessagesNow, a poll sends only when a rendered field differs from the
                // last window sent.
                if (!messagesEqual(messages, lastMessages)) {
                    lastMessages = messages
                    withContext(Dispatchers.Main) {
                        if (isActive) events.success(messages)
                    }
                }
            }
        }

        private suspend fun emitMessagesNow() {
            if (!coroutineContext.isActive) return
            // The emit time is stamped before the query, so the throttle counts from when an emit
            // began, not from when it reached Dart.
            lastEmitTime = System.currentTimeMillis()
            withContext(Dispatchers.IO) {
                if (!isActive) return@withContext
                val messages = queryWindow() ?: return@withContext
                if (!isActive) return@withContext
                // Sends even when nothing changed, and stores the window so the next poll compares
                // against it.
                lastMessages = messages
                withContext(Dispatchers.Main) {
                    // The sink is called on the main thread, as Flutter requires for event sinks.
                    if (isActive) events.success(messages)
                }
            }
        }

        /**
         * The newest streamWindowSize messages, or null when the query fails (the database deleted
         * or reopened meanwhile): that emit is skipped, and the next poll or refresh reads again.
         */
        private fun queryWindow(): List<Map<String, Any?>>? = try {
            dbManager.getConversationMessagesPaginated(currentUserId, partnerId, streamWindowSize)
        } catch (e: Exception) {
            Log.w(TAG, "Conversation stream query failed", e)
            null
        }

        /**
         * Compares the fields that affect rendering, not just ids, so status, favorite,
         * edit and reaction changes are emitted too.
         */
        private fun messagesEqual(
            newMessages: List<Map<String, Any?>>,
            cachedMessages: List<Map<String, Any?>>?
        ): Boolean {
            // With no earlier window the result is always a change; a different length, as after
            // an insert or delete, is a change without checking any field.
            if (cachedMessages == null) return false
            if (newMessages.size != cachedMessages.size) return false

            for (i in newMessages.indices) {
                val newMsg = newMessages[i]
                val cachedMsg = cachedMessages[i]

                // Messages are compared pairwise by position, so the same messages in another
                // order also count as a change.
                if (newMsg["id"] != cachedMsg["id"]) return false
                if (newMsg["status"] != cachedMsg["status"]) return false
                if (newMsg["is_favorite"] != cachedMsg["is_favorite"]) return false
                if (newMsg["is_deleted"] != cachedMsg["is_deleted"]) return false
                if (newMsg["content"] != cachedMsg["content"]) return false
                if (newMsg["edited_at"] != cachedMsg["edited_at"]) return false
                if (newMsg["server_id"] != cachedMsg["server_id"]) return false

                // A missing or non-list reactions field is treated as no reactions.
                val newReactions = newMsg["reactions"] as? List<Map<String, Any?>> ?: emptyList()
                val cachedReactions = cachedMsg["reactions"] as? List<Map<String, Any?>> ?: emptyList()
                // Signature lists keep their order, so reordered reactions count as a change. A
                // reaction with id 7, no media index, emoji x, from user 3, timestamp 100 and
                // animation_shown 0 gives 7|null|x|3|100|0; flipping animation_shown to 1 changes
                // the signature and triggers an emit.
                if (reactionSignatures(newReactions) != reactionSignatures(cachedReactions)) return false

                // surprise_snap_data can change while the other fields stay the same
                if (newMsg["surprise_snap_data"] != cachedMsg["surprise_snap_data"]) return false
            }

            return true
        }

        /**
         * Joins the six compared reaction fields with a bar, one string per reaction; null fields
         * become the text null.
         */
        private fun reactionSignatures(reactions: List<Map<String, Any?>>): List<String> =
            reactions.map { r ->
                listOf(
                    r["id"],
                    r["media_index"],
                    r["emoji"],
                    r["from_user_id"],
                    r["timestamp"],
                    r["animation_shown"]
                ).joinToString("|")
            }
    }
}

/*
 * Turns a push data map into a chat action: it builds or fetches a message envelope, skips
 * duplicates, then either decrypts and parses signal or prekey bodies or parses plaintext system
 * JSON, applies the result through ChatDatabaseManager, and returns a ProcessResult telling the
 * caller which notification to show, update or dismiss. processMessage is the only public instance
 * method, and every private method is reached from it, with processEncryptedMessage and
 * processSystemMessage fanning out to per-type handlers. Most handlers mark envelope ids as
 * processed, and the duplicate check reads those marks back later. Stages report to
 * AnalyticsLogger with attributes built by chatAttributes and envelopeAttributes.
 */
package com.drarotor.app.push

import app.analytics.AnalyticsLogger
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import com.drarotor.app.chat.ChatDatabaseHelper
import com.drarotor.app.chat.ChatDatabaseManager
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject

/**
 * Central processor for FCM messages.
 * Handles message type routing, fetching partial payloads, decryption,
 * system messages, and notification building.
 */
class FcmMessageProcessor private constructor(
    context: Context
) {
    /**
     * The constructor argument is narrowed to the application context before it is stored, so this
     * field in the process-wide singleton keeps no reference to the Activity or Service that first
     * called getInstance.
     */
    private val context: Context = context.applicationContext
    /**
     * One parser serves both paths: parse handles decrypted plaintext in processEncryptedMessage,
     * and parseSystemMessage handles plaintext system JSON in processSystemMessage.
     */
    private val parser = InnerEnvelopeParser()
    /**
     * Every persistent effect goes through this manager: the duplicate check, saves, processed
     * marks, edits, deletes, receipt status updates, reactions, game CTA updates and snap state.
     */
    private val chatDatabaseManager = ChatDatabaseManager(ChatDatabaseHelper.getInstance(context))
    /**
     * Used only for messageType "partial", where the push carries a serverId and the envelope
     * itself has to be fetched.
     */
    private val payloadService = MessagePayloadService.getInstance(context)
    /**
     * Reached only through sendDeliveryReceipt, which first drops envelopes that have no positive
     * serverId.
     */
    private val deliveryReceiptService = DeliveryReceiptService.getInstance(context)

    /**
     * Result of message processing
     */
    sealed class ProcessResult {
        /** Show notification to user */
        data class ShowNotification(
            val messageId: String,
            val chatId: String,
            val sender: String,
            val content: String,
            val type: String,
            val thumbnail: Bitmap?,
            val mediaInfo: MediaNotificationInfo?,
            val deeplink: String? = null
        ) : ProcessResult()

        /** Update existing notification */
        data class UpdateNotification(
            val messageId: String,
            val newContent: String
        ) : ProcessResult()

        /** Dismiss a single notification - for a deleted message */
        data class DismissNotification(val messageId: String) : ProcessResult()

        /** Dismiss multiple notifications - for batch updates */
        data class DismissNotificationBatch(val messageIds: List<String>) : ProcessResult()

        /** No notification needed (e.g., typing, receipts, already processed) */
        object NoNotification : ProcessResult()

        /** Error occurred */
        data class Error(val message: String) : ProcessResult()
    }

    /**
     * Media info for notification display, including the encryption data
     * of the media item.
     */
    data class MediaNotificationInfo(
        val objectKey: String?,
        val fileKey: String?,
        val iv: String?,
        val fileName: String?,
        val mediaType: String
    )

    // ============================================================================
    // Decryption Types
    // ============================================================================

    /**
     * Result of message decryption operation
     */
    sealed class DecryptionResult {
        /** Decryption succeeded */
        data class Success(val plaintext: String) : DecryptionResult()
        /** Decryption failed */
        data class Error(val reason: DecryptionError, val message: String) : DecryptionResult()
    }

    /**
     * Error reasons for decryption failure
     */
    enum class DecryptionError {
        /** Signal sessions not initialized */
        SIGNAL_NOT_INITIALIZED,
        /** Ciphertext was not valid Base64 */
        INVALID_CIPHERTEXT,
        /** Signal protocol error (invalid message, missing prekey, etc.) */
        PROTOCOL_ERROR,
        /** Decryption timed out */
        TIMEOUT
    }

    /**
     * Process an incoming FCM message.
     * 
     * @param messageData The raw FCM data payload
     * @return ProcessResult indicating what action was taken
     */
    suspend fun processMessage(messageData: Map<String, String>): ProcessResult {
        // A push without messageId is rejected before anything is fetched. This id is used only
        // for logs and analytics. The duplicate check and every database write use
        // envelope.messageId instead, and the decoded body's "mid" may replace that value.
        val fcmMessageId = messageData["messageId"]
        if (fcmMessageId == null) {
            AnalyticsLogger.warn(
                "chat_e2ee_receive_fcm_failure",
                chatAttributes(stage = "missing_message_id", outcome = "failed")
            )
            return ProcessResult.Error("Missing messageId")
        }

        // Missing push fields get defaults: messageType becomes "full", chatId becomes "0" and the
        // sender shown in notifications becomes "Message". serverId is parsed leniently, so "42"
        // gives 42, while a missing or non-numeric value such as "x" gives null.
        val messageType = messageData["messageType"] ?: "full"
        val serverId = messageData["serverId"]?.toIntOrNull()
        val chatId = messageData["chatId"] ?: "0"
        val senderName = messageData["title"] ?: "Message"

        // This map is the base for later events. Map.plus replaces existing keys, so adding
        // mapOf("stage" to "payload_fetch") overrides stage but keeps outcome "succeeded" unless
        // outcome is also supplied.
        val startAttributes = chatAttributes(
            stage = "process_start",
            outcome = "succeeded",
            messageId = fcmMessageId,
            serverId = serverId,
            messageKind = messageData["kind"],
            metaType = messageData["type"],
            messageType = messageType
        )

        Log.d(TAG, "Processing message: $fcmMessageId, type: $messageType, serverId: $serverId, fcmServerId: ${messageData["serverId"]}")
        // Logged once per push with the push-side values, before the envelope can replace
        // messageId or serverId.
        AnalyticsLogger.info("chat_e2ee_receive_fcm", startAttributes)

        // Step 1: Build envelope from FCM data
        val envelope = when (messageType) {
            "full" -> buildEnvelopeFromFcmData(messageData)
            "partial" -> {
                // Protection: partial message without serverId is invalid
                if (serverId == null) {
                    AnalyticsLogger.warn(
                        "chat_e2ee_receive_fcm_failure",
                        startAttributes + mapOf(
                            "stage" to "partial_missing_server_id",
                            "outcome" to "failed"
                        )
                    )
                    // A partial push has no body to decode. Without a numeric serverId there is
                    // nothing to fetch, so processing stops with Error.
                    return ProcessResult.Error("Partial message missing serverId")
                }

                // Logged before the fetch, so a start event with no later payload_fetch event
                // shows where processing stopped.
                AnalyticsLogger.info(
                    "chat_e2ee_receive_fcm",
                    startAttributes + mapOf("stage" to "payload_fetch_start")
                )
                // Capture FCM deeplink as fallback BEFORE fetching
                val fcmDeeplink = extractDeeplink(messageData)

                // Partial message - fetch payload from server with retry
                when (val result = payloadService.fetchPayloadWithRetry(serverId.toString())) {
                    is MessagePayloadService.PayloadResult.Success -> {
                        // Logged only on a successful fetch, after the start event above.
                        AnalyticsLogger.info(
                            "chat_e2ee_receive_fcm",
                            startAttributes + mapOf("stage" to "payload_fetch")
                        )
                        // Apply fallbacks for critical fields
                        val fetchedEnvelope = result.envelope
                        val missingServerId = fetchedEnvelope.serverId == null
                        // A deeplink counts as missing only when the fetched one is null or empty
                        // and the push supplied a non-empty one. When both are empty, nothing is
                        // replaced.
                        val missingDeeplink = fetchedEnvelope.deeplink.isNullOrEmpty() && !fcmDeeplink.isNullOrEmpty()

                        if (missingServerId || missingDeeplink) {
                            Log.d(TAG, "Partial payload missing fields - serverId: $missingServerId, deeplink: $missingDeeplink")
                            // copy runs only when a fallback applies. A null serverId takes the
                            // value the push requested, and a missing deeplink takes the push
                            // value. Example: push serverId 42 with a fetched serverId of null
                            // gives an envelope with serverId 42, and sendDeliveryReceipt later
                            // needs that value to be positive.
                            fetchedEnvelope.copy(
                                serverId = fetchedEnvelope.serverId ?: serverId,
                                deeplink = if (missingDeeplink) fcmDeeplink else fetchedEnvelope.deeplink
                            )
                        } else {
                            fetchedEnvelope
                        }
                    }
                    is MessagePayloadService.PayloadResult.Error -> {
                        Log.e(TAG, "Failed to fetch partial payload after retries: ${result.message}")
                        AnalyticsLogger.warn(
                            "chat_e2ee_receive_fcm_failure",
                            startAttributes + mapOf(
                                "stage" to "payload_fetch",
                                "outcome" to "failed",
                                "failure_reason" to result.message
                            )
                        )
                        // A failed fetch returns the service's message as the Error text. Nothing
                        // is marked processed, so a later push for the same message is not treated
                        // as a duplicate.
                        return ProcessResult.Error(result.message)
                    }
                }
            }
            else -> {
                // Any messageType other than "full" or "partial" is logged as a failure event but
                // is still decoded exactly like a full push.
                Log.w(TAG, "Unknown messageType: $messageType, treating as full")
                AnalyticsLogger.warn(
                    "chat_e2ee_receive_fcm_failure",
                    startAttributes + mapOf(
                        "stage" to "unknown_message_type",
                        "message_type" to messageType
                    )
                )
                buildEnvelopeFromFcmData(messageData)
            }
        }

        // Log envelope details for debugging
        val envServerId = envelope.serverId
        val envMetaType = envelope.metaType
        val envMessageId = envelope.messageId
        Log.d(TAG, "Envelope built - serverId: $envServerId, metaType: $envMetaType, messageId: $envMessageId")

        // Step 2: Check deduplication
        // Skip deduplication for system messages - they're control signals (typing, receipts, etc.)
        val isSystemMessage = envelope.kind == "system"
        // The duplicate check runs only after the envelope exists, so a partial message is fetched
        // before it can be recognised as already handled. System envelopes bypass the check: a
        // typing, receipt or reaction signal is applied every time it arrives, even though
        // processSystemMessage marks its id as processed.
        if (!isSystemMessage && chatDatabaseManager.isMessageProcessed(envelope.messageId)) {
            Log.d(TAG, "Message already processed: ${envelope.messageId}")
            // Re-send delivery receipt for duplicate messages
            if (chatDatabaseManager.getMessageById(envelope.messageId) != null) {
                // A receipt is re-sent only when a stored row exists under this id. Ids that were
                // marked processed without a saved row, such as edits handled by
                // handleEditMessage, get no receipt when the push repeats.
                sendDeliveryReceipt(envelope)
            }
            AnalyticsLogger.info(
                "chat_e2ee_receive_fcm",
                envelopeAttributes(envelope, stage = "duplicate_post_fetch_skip")
            )
            return ProcessResult.NoNotification
        }

        // Step 3: Handle message kind
        return when (envelope.kind) {
            "system" -> processSystemMessage(envelope, chatId, senderName)
            "signal", "prekey" -> processEncryptedMessage(envelope, chatId, senderName)
            else -> {
                Log.w(TAG, "Unknown message kind: ${envelope.kind}")
                AnalyticsLogger.warn(
                    "chat_e2ee_receive_fcm_failure",
                    envelopeAttributes(envelope, stage = "unknown_message_kind") + mapOf(
                        "outcome" to "failed"
                    )
                )
                // Kinds other than "system", "signal" and "prekey" stop here without touching the
                // database.
                ProcessResult.Error("Unknown message kind")
            }
        }
    }

    /**
     * Build MessagePayloadService.EnvelopeData from FCM full message data.
     * The FCM data contains a Base64-encoded JSON string in the 'body' field.
     */
    private fun buildEnvelopeFromFcmData(messageData: Map<String, String>): MessagePayloadService.EnvelopeData {
        // A missing body becomes the empty string, which skips decoding and goes straight to the
        // fallback envelope at the end of this method.
        val body = messageData["body"] ?: ""

        // Try to decode as Base64 JSON envelope
        if (body.isNotEmpty()) {
            try {
                // The body is expected to be Base64 of UTF-8 JSON. Base64.decode throws
                // IllegalArgumentException on bad input, and JSONObject throws JSONException on
                // bad JSON. Both are caught below, and processing falls through to the fallback
                // envelope.
                val decodedJson = String(
                    Base64.decode(body, Base64.DEFAULT),
                    Charsets.UTF_8
                )
                val json = JSONObject(decodedJson)

                // Log decoded envelope keys for debugging
                Log.d(TAG, "Decoded envelope JSON keys: ${json.keys().asSequence().toList()}")

                // Extract deeplink with fallback: envelope takes priority, then FCM data payload
                val deeplinkFromEnvelope = extractDeeplinkFromJson(json)
                val deeplinkFromFcm = extractDeeplink(messageData)
                // Deeplink priority: a non-empty value in the decoded JSON wins; otherwise the
                // first value found under the push keys is used.
                val deeplink = deeplinkFromEnvelope ?: deeplinkFromFcm

                Log.d(TAG, "Extracted deeplink from envelope: $deeplink")

                // Each field takes the decoded JSON value first, then the push value, then a
                // constant. For example, no "from" key with senderId "7" gives fromUserId 7, and
                // with neither present it gives 0. When a "meta" object exists, its "t" is read
                // through optString, which yields an empty string if "t" is absent, so the
                // push-type mapping applies only when "meta" itself is missing. serverId uses
                // "sid" only when that key is present and not JSON null.
                return MessagePayloadService.EnvelopeData(
                    version = json.optInt("v", 1),
                    messageId = json.optString("mid", messageData["messageId"] ?: ""),
                    fromUserId = json.optInt("from", messageData["senderId"]?.toIntOrNull() ?: 0),
                    toUserId = json.optInt("to", 0),
                    timestamp = json.optLong("ts", System.currentTimeMillis()),
                    kind = json.optString("kind", messageData["kind"] ?: "signal"),
                    body = extractBodyField(json),
                    metaType = json.optJSONObject("meta")?.optString("t") ?: mapFcmTypeToMetaType(messageData["type"] ?: "TEXT"),
                    serverId = if (json.has("sid") && !json.isNull("sid")) json.optInt("sid") else messageData["serverId"]?.toIntOrNull(),
                    deeplink = deeplink
                )
            } catch (e: Exception) {
                // A decode failure is reported with the exception's class name and then falls
                // through to the fallback envelope instead of returning an error.
                Log.e(TAG, "Failed to decode FCM body as Base64 JSON, using raw data", e)
                // Protection: If envelope parsing fails, emit analytics event
                AnalyticsLogger.warn(
                    "chat_e2ee_receive_fcm_failure",
                    chatAttributes(
                        stage = "payload_decode_fallback",
                        outcome = "failed",
                        messageId = messageData["messageId"],
                        serverId = messageData["serverId"]?.toIntOrNull(),
                        messageKind = messageData["kind"],
                        metaType = messageData["type"],
                    ) + mapOf("failure_type" to e.javaClass.simpleName)
                )
            }
        }

        // Fallback: use FCM data directly with mapped type
        return MessagePayloadService.EnvelopeData(
            version = 1,
            messageId = messageData["messageId"] ?: "",
            fromUserId = messageData["senderId"]?.toIntOrNull() ?: 0,
            toUserId = 0,
            timestamp = System.currentTimeMillis(),
            kind = messageData["kind"] ?: "signal",
            body = body,
            // Map FCM type to metaType (critical for routing to correct handler)
            metaType = mapFcmTypeToMetaType(messageData["type"] ?: "TEXT"),
            serverId = messageData["serverId"]?.toIntOrNull(),
            deeplink = extractDeeplink(messageData)
        )
    }

    /**
     * Extract the 'body' field from envelope JSON.
     *
     * Handles both cases:
     * - When API returns a string body (e.g., encrypted ciphertext): returns the string
     * - When API returns a JSONObject body (e.g., system message content): serializes to string
     * - When body field is missing: returns empty string
     */
    private fun extractBodyField(json: JSONObject): String {
        // Case 1: Check for null explicitly
        if (json.isNull("body")) {
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // yields an empty body.
            return ""
        }

        // Case 2: Try as string (normal encrypted content)
        val bodyString = json.optString("body", "")
        // A non-empty string body, such as Base64 ciphertext, is returned here unchanged.
        if (bodyString.isNotEmpty()) {
            return bodyString
        }

        // Case 3: Try as JSONObject (system messages like add_reaction)
        val bodyObj = json.optJSONObject("body")
        // An object body is serialized with toString, giving JSON text that processSystemMessage
        // can parse again with JSONObject.
        if (bodyObj != null) {
            Log.d(TAG, "Body was JSONObject, serializing to string")
            return bodyObj.toString()
        }

        // Case 4: Body doesn't exist or is empty
        return ""
    }

    /**
     * Map FCM data type to internal metaType.
     * This is critical for routing system messages to their handlers.
     */
    private fun mapFcmTypeToMetaType(fcmType: String): String {
        // Matching is case-insensitive because the input is uppercased: "reaction" becomes
        // "REACTION" and maps to "system". Six push types map to "system". Anything unlisted,
        // including an empty string, becomes "text".
        return when (fcmType.uppercase()) {
            "TYPING" -> "system"
            "RECEIPT" -> "system"
            "DELETE" -> "system"
            "EDIT" -> "system"
            "REACTION" -> "system"
            "TEXT" -> "text"
            "MEDIA" -> "media"
            "SYSTEM" -> "system"
            else -> {
                Log.w(TAG, "Unknown FCM type: $fcmType, defaulting to text")
                "text"
            }
        }
    }

    /**
     * Extract deeplink from FCM data payload.
     * Checks multiple key names for compatibility.
     */
    private fun extractDeeplink(messageData: Map<String, String>): String? {
        // Returns the value of the first key present among four spellings, checked in this order.
        // A value that is present but empty is returned as is, unlike extractDeeplinkFromJson,
        // which skips empty strings.
        return messageData["deeplink"]
            ?: messageData["deep_link"]
            ?: messageData["deepLink"]
            ?: messageData["link"]
    }

    /**
     * Extract deeplink from decoded envelope JSON.
     */
    private fun extractDeeplinkFromJson(json: JSONObject): String? {
        // Empty strings are treated as absent so the caller's ?: can fall back to the push value.
        // Only three spellings are checked here; "link" is not one of them.
        return json.optString("deeplink", "").takeIf { it.isNotEmpty() }
            ?: json.optString("deep_link", "").takeIf { it.isNotEmpty() }
            ?: json.optString("deepLink", "").takeIf { it.isNotEmpty() }
    }

    /**
     * Process an encrypted message (signal or prekey type).
     */
    private suspend fun processEncryptedMessage(
        envelope: MessagePayloadService.EnvelopeData,
        chatId: String,
        senderName: String
    ): ProcessResult {
        AnalyticsLogger.info("chat_e2ee_receive_fcm", envelopeAttributes(envelope, stage = "decrypt_start"))
        // nanoTime is monotonic, so the measured duration is unaffected by wall-clock changes
        // during decryption.
        val decryptStartedAtNanos = System.nanoTime()

        // Decrypt the message
        val decryptResult = decryptMessage(
            ciphertext = envelope.body,
            senderId = envelope.fromUserId.toString(),
            messageKind = envelope.kind
        )
        // Integer division truncates, so 2_750_000 ns elapsed gives 2 ms.
        val elapsedMs = (System.nanoTime() - decryptStartedAtNanos) / 1_000_000

        when (decryptResult) {
            is DecryptionResult.Error -> {
                Log.e(TAG, "Decryption failed for message ${envelope.messageId}: ${decryptResult.reason} - ${decryptResult.message}")
                // signalFailureAttributes adds missing-key details parsed from the error text,
                // merged after the fixed failure keys.
                AnalyticsLogger.warn(
                    "chat_e2ee_receive_fcm_failure",
                    envelopeAttributes(envelope, stage = "decrypt") + mapOf(
                        "outcome" to "failed",
                        "failure_type" to decryptResult.reason.name,
                        "failure_reason" to decryptResult.message,
                        "decrypt_duration_ms" to elapsedMs
                    ) + signalFailureAttributes(decryptResult.message)
                )
                // Every decryption failure returns Error without marking the message processed, so
                // the duplicate check does not block a later attempt. SIGNAL_NOT_INITIALIZED gets
                // its own text; other reasons embed the enum name, for example "Decryption failed:
                // TIMEOUT".
                return when (decryptResult.reason) {
                    DecryptionError.SIGNAL_NOT_INITIALIZED -> {
                        Log.w(TAG, "Signal not initialized - message will be processed when app opens")
                        ProcessResult.Error("Signal not initialized")
                    }
                    else -> ProcessResult.Error("Decryption failed: ${decryptResult.reason}")
                }
            }
            is DecryptionResult.Success -> {
                Log.d(TAG, "Decrypted message successfully")
                AnalyticsLogger.info(
                    "chat_e2ee_receive_fcm",
                    envelopeAttributes(envelope, stage = "decrypt") + mapOf("decrypt_duration_ms" to elapsedMs)
                )
            }
        }

        // Only Success reaches this line because the Error branch above always returns, so the
        // cast cannot fail.
        val plaintext = (decryptResult as DecryptionResult.Success).plaintext

        // Parse the decrypted content
        val parseResult = parser.parse(plaintext, envelope.kind)

        // Routing follows the parser's result type. Only text, media and surprise snap results can
        // save a new row. Game results are dropped, and System results go to handleSystemData,
        // which marks the envelope processed only for edits.
        return when (parseResult) {
            is InnerEnvelopeParser.ParseResult.Text -> {
                handleTextMessage(envelope, parseResult, chatId, senderName)
            }
            is InnerEnvelopeParser.ParseResult.Media -> {
                handleMediaMessage(envelope, parseResult, chatId, senderName)
            }
            is InnerEnvelopeParser.ParseResult.System -> {
                handleSystemData(parseResult.data, envelope.messageId, envelope.fromUserId)
            }
            is InnerEnvelopeParser.ParseResult.Game -> {
                // Games are sent via system messages, not encrypted envelopes
                Log.w(TAG, "Game message in encrypted envelope - unexpected")
                // Returns NoNotification without saving anything or marking the id processed.
                ProcessResult.NoNotification
            }
            is InnerEnvelopeParser.ParseResult.SurpriseSnap -> {
                handleSurpriseSnapMessage(envelope, parseResult, chatId, senderName)
            }
            is InnerEnvelopeParser.ParseResult.Error -> {
                Log.e(TAG, "Parse error: ${parseResult.message}")
                AnalyticsLogger.warn(
                    "chat_e2ee_receive_fcm_failure",
                    envelopeAttributes(envelope, stage = "parse") + mapOf(
                        "outcome" to "failed",
                        "failure_reason" to parseResult.message
                    )
                )
                // A parse failure also leaves the id unmarked, so a redelivered push is handled
                // again.
                ProcessResult.Error(parseResult.message)
            }
        }
    }

    /**
     * Process a system message (typing, receipt, delete, edit, etc.).
     * 
     * System messages are sent unencrypted: the body field contains
     * plaintext JSON, not Base64.
     */
    private fun processSystemMessage(
        envelope: MessagePayloadService.EnvelopeData,
        chatId: String,
        senderName: String
    ): ProcessResult {
        // System messages have plaintext JSON content (not encrypted)
        val jsonData = try {
            // JSONObject throws JSONException for an empty or non-JSON body, which ends processing
            // with Error. No processed mark is written.
            JSONObject(envelope.body)
        } catch (e: JSONException) {
            Log.e(TAG, "System message body is not JSON: ${envelope.messageId}", e)
            return ProcessResult.Error("Invalid system message")
        }

        // Check if this is a games message with contentType field
        val contentType = jsonData.optString("contentType")
        // optString yields an empty string when contentType is absent, so only an explicit "games"
        // value takes the games path. That check runs before the generic system parser sees the
        // JSON.
        if (contentType == "games") {
            return processGamesMessage(envelope, jsonData, chatId, senderName)
        }

        // Parse as JSONObject for system messages
        val result = parser.parseSystemMessage(jsonData)

        return when (result) {
            is InnerEnvelopeParser.ParseResult.System -> {
                // Mark as processed
                chatDatabaseManager.markMessageAsProcessed(envelope.messageId)
                // The id is marked processed before the handler runs, so the mark is recorded even
                // when the handler's database update finds nothing to change.
                handleSystemData(result.data, envelope.messageId, envelope.fromUserId)
            }
            else -> {
                Log.e(TAG, "Failed to parse system message")
                AnalyticsLogger.warn(
                    "chat_e2ee_receive_fcm_failure",
                    envelopeAttributes(envelope, stage = "system_parse") + mapOf("outcome" to "failed")
                )
                ProcessResult.Error("Invalid system message")
            }
        }
    }

    /**
     * Process a games message (interactive games via CTA).
     * Games messages contain: t (title), st (subtitle), gid (gameId).
     * Games CTA are single-use: sending a newer message disables CTA for all older messages with same gameId.
     */
    private fun processGamesMessage(
        envelope: MessagePayloadService.EnvelopeData,
        jsonData: JSONObject,
        chatId: String,
        senderName: String
    ): ProcessResult {
        // Games data is nested in the "content" field
        val contentObj = jsonData.optJSONObject("content")
        // gid is read from the nested "content" object. A missing object gives null and a missing
        // key gives an empty string, and both fail the check below.
        val gameId = contentObj?.optString("gid")

        if (gameId.isNullOrEmpty()) {
            Log.w(TAG, "Invalid games message: missing gid")
            return ProcessResult.Error("Invalid games message")
        }

        // Disable CTA for all older games messages with the same gameId
        val disabledCount = chatDatabaseManager.disableCtaByGameIdIfOlder(gameId, envelope.timestamp)
        // disabledCount is the value returned by disableCtaByGameIdIfOlder for this gid and the
        // envelope's timestamp. That call runs before the new games row is saved, and the count is
        // only logged.
        Log.d(TAG, "Disabled CTA for $disabledCount game messages with gameId: $gameId")

        // Save games message to database
        val messageMap = mapOf(
            "id" to envelope.messageId,
            "from_user_id" to envelope.fromUserId,
            "to_user_id" to envelope.toUserId,
            "content" to "",
            "timestamp" to envelope.timestamp,
            "type" to "games",
            "status" to "delivered",
            "server_id" to envelope.serverId,
            "is_deleted" to false,
            "is_favorite" to false,
            "game_content" to contentObj.toString(), // Store the content for rendering
            "media_items" to emptyList<Map<String, Any?>>(),
            "reactions" to emptyList<Map<String, Any?>>()
        )

        // The whole content object is stored as game_content, with empty text content and no media
        // or reactions.
        val saved = chatDatabaseManager.saveMessage(messageMap)

        // Unlike text and media, the games path sends no delivery receipt. The processed mark and
        // the notification follow whether or not the save succeeded.
        if (saved) {
            Log.d(TAG, "Games message saved: ${envelope.messageId}")
        } else {
            Log.e(TAG, "Failed to save games message: ${envelope.messageId}")
        }

        // Mark as processed
        chatDatabaseManager.markMessageAsProcessed(envelope.messageId)

        // Build notification content and preview
        val notificationTitle = contentObj?.optString("t", "Game") ?: "Game"
        val notificationBody = contentObj?.optString("st", "") ?: ""
        // Example: t "Chess" with st "Your move" gives "Chess: Your move". An empty or missing st
        // gives just "Chess", and a missing t gives "Game".
        val fullContent = if (notificationBody.isNotEmpty()) "$notificationTitle: $notificationBody" else notificationTitle

        return ProcessResult.ShowNotification(
            messageId = envelope.messageId,
            chatId = chatId,
            sender = senderName,
            content = fullContent,
            type = "games",
            thumbnail = null,
            mediaInfo = null,
            deeplink = envelope.deeplink
        )
    }

    /**
     * Handle text message - save to database and trigger notification.
     * Also handles text edit operations (editOf message → edit existing message).
     */
    private fun handleTextMessage(
        envelope: MessagePayloadService.EnvelopeData,
        parseResult: InnerEnvelopeParser.ParseResult.Text,
        chatId: String,
        senderName: String
    ): ProcessResult {
        // Check if this is an edit operation (text type with editOf)
        if (parseResult.editOf != null) {
            // An edit carries editOf, the id of the message to change. It saves no new row, sends
            // no receipt, and passes the envelope timestamp as the edit time.
            return handleEditMessage(
                editOf = parseResult.editOf,
                newContent = parseResult.content,
                envelopeMessageId = envelope.messageId,
                editTimestampMs = envelope.timestamp
            )
        }

        // Save message to database
        val messageMap = buildMessageMap(
            envelope = envelope,
            content = parseResult.content,
            type = "text",
            replyMetadata = parseResult.reply,
            mediaItems = emptyList(),
            gameContent = parseResult.discussionContext,
            ritualId = parseResult.ritualId
        )

        // A successful save marks the id processed and then sends the receipt. A failed save
        // leaves the id unmarked, so a redelivered push is not treated as a duplicate. Either way,
        // a notification with the plain text is returned.
        val saved = chatDatabaseManager.saveMessage(messageMap)

        if (saved) {
            chatDatabaseManager.markMessageAsProcessed(envelope.messageId)

            // Send delivery receipt only after successful save
            sendDeliveryReceipt(envelope)

            Log.d(TAG, "Text message saved: ${envelope.messageId}")
            AnalyticsLogger.info(
                "chat_e2ee_receive_fcm",
                envelopeAttributes(envelope, stage = "db_save") + mapOf("message_type" to "text")
            )
        } else {
            Log.e(TAG, "Failed to save text message: ${envelope.messageId}")
            AnalyticsLogger.error(
                "chat_e2ee_receive_fcm_failure",
                attributes = envelopeAttributes(envelope, stage = "db_save") + mapOf(
                    "outcome" to "failed",
                    "message_type" to "text"
                )
            )
        }

        return ProcessResult.ShowNotification(
            messageId = envelope.messageId,
            chatId = chatId,
            sender = senderName,
            content = parseResult.content,
            type = "text",
            thumbnail = null,
            mediaInfo = null,
            deeplink = envelope.deeplink
        )
    }

    /**
     * Build the message map for ChatDatabaseManager.saveMessage from compact envelope structure.
     */
    private fun buildMessageMap(
        envelope: MessagePayloadService.EnvelopeData,
        content: String,
        type: String,
        replyMetadata: InnerEnvelopeParser.ReplyMetadata?,
        mediaItems: List<Map<String, Any?>>,
        gameContent: String? = null,
        ritualId: Int? = null
    ): Map<String, Any?> {
        // The keys are the names saveMessage receives. Status is always "delivered" for received
        // rows, and the reply fields are null when there is no reply metadata.
        return mapOf(
            "id" to envelope.messageId,
            "from_user_id" to envelope.fromUserId,
            "to_user_id" to envelope.toUserId,
            "content" to content,
            "timestamp" to envelope.timestamp,
            "type" to type,
            "status" to "delivered",
            "server_id" to envelope.serverId,
            // Reply metadata
            "reply_to_server_id" to replyMetadata?.replyToServerId,
            "reply_to_message_id" to replyMetadata?.replyToMessageId,
            "reply_to_type" to replyMetadata?.replyToType,
            "reply_to_media_index" to replyMetadata?.replyToMediaIndex,
            // Defaults
            "is_deleted" to false,
            "is_favorite" to false,
            "edited_at" to null,
            // Media and reactions
            "media_items" to mediaItems,
            "reactions" to emptyList<Map<String, Any?>>(),
            "game_content" to gameContent,
            // Ritual context
            "ritual_id" to ritualId
        )
    }

    /**
     * Handle media message - determine media type, build media items, save to database.
     */
    private fun handleMediaMessage(
        envelope: MessagePayloadService.EnvelopeData,
        parseResult: InnerEnvelopeParser.ParseResult.Media,
        chatId: String,
        senderName: String
    ): ProcessResult {
        // A missing caption becomes empty. Both the stored content and the notification text test
        // for that empty value.
        val caption = parseResult.caption ?: ""

        // Determine media type from first media item
        val mediaType = resolveMediaType(parseResult.mediaItems)

        // Decode thumbnail for notification
        val thumbnail = parseResult.mediaItems.firstOrNull()?.decodeThumbnail()

        // Build media items data
        val mediaItems = parseResult.mediaItems.map { item ->
            buildMediaItemMap(item)
        }

        // Save message to database
        val messageMap = buildMessageMap(
            envelope = envelope,
            content = caption,
            type = mediaType,
            replyMetadata = parseResult.reply,
            mediaItems = mediaItems,
            gameContent = parseResult.discussionContext,
            ritualId = parseResult.ritualId
        )

        // Same order as handleTextMessage: the id is marked processed and the receipt is sent only
        // when the row was written.
        val saved = chatDatabaseManager.saveMessage(messageMap)

        if (saved) {
            chatDatabaseManager.markMessageAsProcessed(envelope.messageId)

            // Send delivery receipt only after successful save
            Log.d(TAG, "About to send delivery receipt for media - serverId: ${envelope.serverId}")
            sendDeliveryReceipt(envelope)

            Log.d(TAG, "Media message saved: ${envelope.messageId}")
            AnalyticsLogger.info(
                "chat_e2ee_receive_fcm",
                envelopeAttributes(envelope, stage = "db_save") + mapOf(
                    "message_type" to mediaType,
                    "attachment_count" to parseResult.mediaItems.size
                )
            )
        } else {
            Log.e(TAG, "Failed to save media message: ${envelope.messageId}")
            AnalyticsLogger.error(
                "chat_e2ee_receive_fcm_failure",
                attributes = envelopeAttributes(envelope, stage = "db_save") + mapOf(
                    "outcome" to "failed",
                    "message_type" to mediaType,
                    "attachment_count" to parseResult.mediaItems.size
                )
            )
        }

        // Build notification content
        val notificationContent = when {
            // Notification text: more than one item gives a count, so 3 items with caption "hi"
            // give "3 media items: hi". A single item uses its caption, or else a label from
            // mediaType, such as "Voice message" for audio.
            parseResult.mediaItems.size > 1 -> {
                val count = "${parseResult.mediaItems.size} media items"
                if (caption.isNotEmpty()) "$count: $caption" else count
            }
            caption.isNotEmpty() -> caption
            else -> when (mediaType) {
                "image" -> "Photo"
                "video" -> "Video"
                "audio" -> "Voice message"
                "gif" -> "GIF"
                else -> "Media"
            }
        }

        // Create media notification info from the first media item's encryption data
        val mediaInfo = parseResult.mediaItems.firstOrNull()?.let { first ->
            MediaNotificationInfo(
                objectKey = first.objectKey,
                fileKey = first.fileKey,
                iv = first.iv,
                fileName = first.fileName,
                mediaType = first.mediaType
            )
        }

        // The thumbnail, mediaInfo and type all come from the first item only. With an empty list,
        // thumbnail and mediaInfo are both null and the type resolves to "image".
        return ProcessResult.ShowNotification(
            messageId = envelope.messageId,
            chatId = chatId,
            sender = senderName,
            content = notificationContent,
            type = mediaType,
            thumbnail = thumbnail,
            mediaInfo = mediaInfo,
            deeplink = envelope.deeplink
        )
    }

    /**
     * Handle surprise snap message - save to database and trigger notification.
     * Surprise snaps are media messages with expiration.
     */
    private fun handleSurpriseSnapMessage(
        envelope: MessagePayloadService.EnvelopeData,
        parseResult: InnerEnvelopeParser.ParseResult.SurpriseSnap,
        chatId: String,
        senderName: String
    ): ProcessResult {
        val caption = parseResult.caption ?: ""
        val mediaItems = parseResult.mediaItems

        // Build media items
        val mediaItemMaps = mediaItems.map { buildMediaItemMap(it) }

        // Build surprise snap data JSON string
        val surpriseSnapJson = JSONObject().apply {
            // Snap state is stored as a JSON string in surprise_snap_data. responseMessageId and
            // originalMessageId are written only when non-null, so readers must treat them as
            // optional.
            put("expiresAt", parseResult.snapData.expiresAtMs)
            put("durationSeconds", parseResult.snapData.durationSeconds)
            put("state", parseResult.snapData.state)
            parseResult.snapData.responseMessageId?.let { put("responseMessageId", it) }
            parseResult.snapData.originalMessageId?.let { put("originalMessageId", it) }
        }.toString()

        // Build message map with surpriseSnap-specific field
        val messageMap = buildMessageMap(
            envelope = envelope,
            content = caption,
            type = "surpriseSnap",
            replyMetadata = parseResult.reply,
            mediaItems = mediaItemMaps
        ).toMutableMap().apply {
            // Added after buildMessageMap, which has no snap field. game_content and ritual_id
            // stay null here because they are not passed.
            put("surprise_snap_data", surpriseSnapJson)
        }

        Log.d(TAG, "Saving surprise snap - messageId: ${envelope.messageId}, serverId: ${envelope.serverId}, mediaItems: ${parseResult.mediaItems.size}")
        val saved = chatDatabaseManager.saveMessage(messageMap)

        if (saved) {
            // The processed mark and the receipt follow only a successful save, as for text and
            // media.
            chatDatabaseManager.markMessageAsProcessed(envelope.messageId)

            // Send delivery receipt only after successful save
            Log.d(TAG, "Surprise snap saved, sending delivery receipt - serverId: ${envelope.serverId}")
            sendDeliveryReceipt(envelope)
            Log.d(TAG, "Delivery receipt call completed for surprise snap: ${envelope.messageId}")

            AnalyticsLogger.info(
                "chat_e2ee_receive_fcm",
                envelopeAttributes(envelope, stage = "db_save") + mapOf(
                    "message_type" to "surprise_snap",
                    "attachment_count" to parseResult.mediaItems.size
                )
            )

            // Handle state propagation: if this is a response, unlock the original snap
            parseResult.snapData.originalMessageId?.let { originalId ->
                if (originalId.isNotEmpty()) {
                    // A snap that carries originalMessageId is a response: the original row is set
                    // to "unlocked" and linked to this message's id. This runs only after the
                    // response itself was saved, and an empty id is skipped.
                    val updated = chatDatabaseManager.updateSurpriseSnapState(
                        messageId = originalId,
                        newState = "unlocked",
                        responseMessageId = envelope.messageId
                    )
                    if (updated) {
                        Log.d(TAG, "Unlocked original snap $originalId from response ${envelope.messageId}")
                        AnalyticsLogger.info(
                            "chat_e2ee_receive_fcm",
                            envelopeAttributes(envelope, stage = "snap_response_unlock") + mapOf(
                                "target_message_id" to originalId
                            )
                        )
                    } else {
                        // A failed unlock is reported but does not change the result; the
                        // notification is still returned.
                        Log.w(TAG, "Failed to unlock original snap $originalId")
                        AnalyticsLogger.warn(
                            "chat_e2ee_receive_fcm_failure",
                            envelopeAttributes(envelope, stage = "snap_response_unlock") + mapOf(
                                "target_message_id" to originalId
                            )
                        )
                    }
                }
            }
        } else {
            // When the save fails, the unlock step for a response is skipped as well.
            Log.e(TAG, "FAILED to save surprise snap - messageId: ${envelope.messageId}")
            AnalyticsLogger.error(
                "chat_e2ee_receive_fcm_failure",
                attributes = envelopeAttributes(envelope, stage = "db_save") + mapOf(
                    "outcome" to "failed",
                    "message_type" to "surprise_snap",
                    "attachment_count" to parseResult.mediaItems.size
                )
            )
        }

        // The notification text is fixed and carries no thumbnail or media info, whatever the snap
        // contains.
        return ProcessResult.ShowNotification(
            messageId = envelope.messageId,
            chatId = chatId,
            sender = senderName,
            content = "Sent you a Surprise Snap \uD83D\uDCF7",
            type = "surpriseSnap",
            thumbnail = null,
            mediaInfo = null,
            deeplink = envelope.deeplink
        )
    }

    /**
     * Resolve media type from media items.
     */
    private fun resolveMediaType(mediaItems: List<InnerEnvelopeParser.MediaItem>): String {
        // An empty list resolves to "image", as does any unrecognised type. Only the first item
        // decides, so a list of a video followed by an image is labelled "video".
        if (mediaItems.isEmpty()) return "image"

        val firstItem = mediaItems.first()
        return when (firstItem.mediaType.lowercase()) {
            "gif" -> "gif"
            "video" -> "video"
            "audio" -> "audio"
            else -> "image"
        }
    }

    /**
     * Build media item map from full format MediaItem.
     */
    private fun buildMediaItemMap(item: InnerEnvelopeParser.MediaItem): Map<String, Any?> {
        // media_type is lowercased for storage. local_file_path starts as null, and the encryption
        // fields are copied as given.
        return mapOf(
            "media_url" to item.objectKey,
            "media_type" to item.mediaType.lowercase(),
            "encryption_key" to item.fileKey,
            "encryption_iv" to item.iv,
            "file_size" to item.fileSize,
            "thumbnail" to item.thumbnail, // base64 from full format
            "file_name" to item.fileName,
            "local_file_path" to null, // Not available until download
            // Forward/mirror info
            "should_mirror" to item.shouldMirror
        )
    }

    /**
     * Handle system data (typing, receipt, delete, edit, identity change, etc.).
     */
    private fun handleSystemData(
        data: InnerEnvelopeParser.SystemMessageData,
        envelopeMessageId: String,
        fromUserId: Int = 0
    ): ProcessResult {
        // fromUserId defaults to 0 for callers that omit it, but both callers here pass the
        // envelope sender. Edits arriving this way pass no timestamp, so editTimestampMs is null.
        return when (data) {
            is InnerEnvelopeParser.SystemMessageData.Typing -> {
                // Typing indicator - no notification
                Log.d(TAG, "Ignoring typing indicator")
                ProcessResult.NoNotification
            }
            is InnerEnvelopeParser.SystemMessageData.Receipt -> {
                handleReceiptMessage(data)
            }
            is InnerEnvelopeParser.SystemMessageData.Reaction -> {
                handleReactionMessage(data, fromUserId)
            }
            is InnerEnvelopeParser.SystemMessageData.ReactionBatch -> {
                handleReactionBatch(data, fromUserId)
            }
            is InnerEnvelopeParser.SystemMessageData.Delete -> {
                handleDeleteMessage(data)
            }
            is InnerEnvelopeParser.SystemMessageData.DeleteBatch -> {
                handleDeleteBatch(data)
            }
            is InnerEnvelopeParser.SystemMessageData.Edit -> {
                handleEditMessage(
                    editOf = data.editOf,
                    newContent = data.newContent,
                    envelopeMessageId = envelopeMessageId
                )
            }
            is InnerEnvelopeParser.SystemMessageData.IdentityChange -> {
                handleIdentityChange(data)
            }
            is InnerEnvelopeParser.SystemMessageData.Unknown -> {
                Log.w(TAG, "Unknown system event: ${data.event}")
                ProcessResult.NoNotification
            }
        }
    }

    /**
     * Handle edit message - update message in database.
     */
    private fun handleEditMessage(
        editOf: String,
        newContent: String,
        envelopeMessageId: String,
        editTimestampMs: Long? = null
    ): ProcessResult {
        // The envelope id is marked processed whatever the edit outcome, so a repeated non-system
        // edit push is dropped by the duplicate check. Only APPLIED yields UpdateNotification,
        // which is keyed by editOf, the edited message's id, rather than by the envelope id.
        val outcome = chatDatabaseManager.editMessage(editOf, newContent, editTimestampMs)
        chatDatabaseManager.markMessageAsProcessed(envelopeMessageId)

        if (outcome != ChatDatabaseManager.EditMessageResult.APPLIED) {
            Log.d(TAG, "Edit for $editOf not applied (${outcome.value})")
            return ProcessResult.NoNotification
        }

        Log.d(TAG, "Message edited: $editOf")
        return ProcessResult.UpdateNotification(
            messageId = editOf,
            newContent = newContent
        )
    }

    /**
     * Handle batch delete - delete multiple messages at once.
     */
    private fun handleDeleteBatch(data: InnerEnvelopeParser.SystemMessageData.DeleteBatch): ProcessResult {
        // Only items with deleteFor "both" are deleted; other values are skipped. An id is
        // collected only when markMessageAsDeleted returns true, so dismissals cover just the rows
        // that changed.
        val dismissedIds = mutableListOf<String>()

        for (item in data.items) {
            when (item.deleteFor) {
                "both" -> {
                    val success = chatDatabaseManager.markMessageAsDeleted(item.messageId)
                    if (success) {
                        dismissedIds.add(item.messageId)
                        Log.d(TAG, "Message marked as deleted: ${item.messageId}")
                    }
                }
            }
        }

        // An empty collection, including one from a batch with no items, yields NoNotification
        // rather than an empty dismiss batch.
        return if (dismissedIds.isNotEmpty()) {
            ProcessResult.DismissNotificationBatch(dismissedIds)
        } else {
            ProcessResult.NoNotification
        }
    }

    /**
     * Handle single message delete - mark message as deleted.
     */
    private fun handleDeleteMessage(data: InnerEnvelopeParser.SystemMessageData.Delete): ProcessResult {
        // Only mark as deleted if deleteFor is "both"
        if (data.deleteFor != "both") {
            // Any deleteFor other than "both" is ignored, and nothing is dismissed.
            Log.d(TAG, "Ignoring delete for: ${data.deleteFor}")
            return ProcessResult.NoNotification
        }

        // Unlike the batch path, this path returns DismissNotification even when
        // markMessageAsDeleted reports failure, so a visible notification is removed either way.
        val success = chatDatabaseManager.markMessageAsDeleted(data.deleteOf)

        if (success) {
            Log.d(TAG, "Message marked as deleted: ${data.deleteOf}")
        } else {
            Log.w(TAG, "Failed to delete message (may not exist): ${data.deleteOf}")
        }

        // Return DismissNotification to tell caller to remove any visible notification
        return ProcessResult.DismissNotification(data.deleteOf)
    }

    /**
     * Handle identity change event - the partner's identity key changed.
     * Clears the stored session and identity for the partner.
     */
    private fun handleIdentityChange(
        identityData: InnerEnvelopeParser.SystemMessageData.IdentityChange
    ): ProcessResult {
        // at is used only in the log line below.
        val partnerId = identityData.partnerId
        val at = identityData.at

        Log.d(TAG, "Handling identity change for partner: $partnerId at $at")

        // Get SignalProtocolManager from provider
        val signalManager = SignalManagerProvider.getInstance(context)
        // Without a Signal manager, nothing is cleared and no notification is requested.
        if (signalManager == null) {
            Log.w(TAG, "Signal not initialized - identity change will be handled by Flutter on app open")
            return ProcessResult.NoNotification
        }

        // Clear our session state for this partner to force re-verification
        val partnerAddress = mapOf("name" to partnerId, "deviceId" to 1)
        // Both the session and the identity are deleted for device 1 of the partner, the same
        // address shape decryptMessage builds for senders.
        signalManager.deleteSession(partnerAddress)
        Log.d(TAG, "Deleted session for partner: $partnerId")

        // Clear stored identity so we accept the new key
        signalManager.deleteIdentity(partnerAddress)
        Log.d(TAG, "Deleted identity for partner: $partnerId")

        // Clear partner key cache
        val cleared = chatDatabaseManager.clearPartnerKeys()
        // clearPartnerKeys is called with no partner argument, and its returned count is only
        // logged.
        Log.d(TAG, "Cleared $cleared cached partner keys")

        // No notification - this is a silent background event
        return ProcessResult.NoNotification
    }

    /**
     * Handle soft receipt from SystemMessageData.Receipt.
     */
    private fun handleReceiptMessage(receiptData: InnerEnvelopeParser.SystemMessageData.Receipt): ProcessResult {
        // Receipt types are matched case-insensitively. "seen" is stored as "read", and unknown
        // types return before any update.
        val statusString = when (receiptData.type.lowercase()) {
            "delivered" -> "delivered"
            "read", "seen" -> "read"
            else -> {
                Log.w(TAG, "Unknown receipt type: ${receiptData.type}")
                return ProcessResult.NoNotification
            }
        }

        // Use serverIds if available (new format), fall back to messageIds
        if (receiptData.serverIds.isNotEmpty()) {
            // serverIds are preferred and updated in one call. messageIds are used only when
            // serverIds is empty, with one update per id. A receipt with both lists empty changes
            // nothing, and receipts never produce a notification.
            val updated = chatDatabaseManager.updateMessageStatusByServerIds(receiptData.serverIds, statusString)
            if (updated > 0) {
                Log.d(TAG, "Batch updated $updated messages to $statusString")
            }
        } else if (receiptData.messageIds.isNotEmpty()) {
            var updatedCount = 0
            for (messageId in receiptData.messageIds) {
                if (chatDatabaseManager.updateMessageStatus(messageId, statusString)) {
                    updatedCount++
                }
            }
            if (updatedCount > 0) {
                Log.d(TAG, "Legacy receipt updated $updatedCount messages to $statusString")
            }
        }
        return ProcessResult.NoNotification
    }

    /**
     * Handle soft reaction from SystemMessageData.Reaction.
     */
    private fun handleReactionMessage(
        reactionData: InnerEnvelopeParser.SystemMessageData.Reaction,
        fromUserId: Int
    ): ProcessResult {
        // Operations are matched case-insensitively. Anything other than "add" or "remove" is
        // ignored without a log. fromUserId is the envelope sender, recorded as the user who
        // reacted.
        when (reactionData.operation.lowercase()) {
            "add" -> {
                chatDatabaseManager.addReaction(
                    messageId = reactionData.onMessageId,
                    mediaIndex = reactionData.onMediaIndex,
                    emoji = reactionData.emoji,
                    fromUserId = fromUserId
                )
                Log.d(TAG, "Reaction added: ${reactionData.emoji} on ${reactionData.onMessageId} by $fromUserId")
            }
            "remove" -> {
                chatDatabaseManager.removeReaction(
                    messageId = reactionData.onMessageId,
                    mediaIndex = reactionData.onMediaIndex,
                    emoji = reactionData.emoji,
                    fromUserId = fromUserId
                )
                Log.d(TAG, "Reaction removed: ${reactionData.emoji} on ${reactionData.onMessageId} by $fromUserId")
            }
        }

        return ProcessResult.NoNotification
    }

    /**
     * Handle batch reactions.
     */
    private fun handleReactionBatch(
        batchData: InnerEnvelopeParser.SystemMessageData.ReactionBatch,
        fromUserId: Int
    ): ProcessResult {
        // Each item is applied on its own with the same rules as a single reaction. The logged
        // count is the batch size, which includes ignored operations.
        for (item in batchData.items) {
            when (item.operation.lowercase()) {
                "add" -> {
                    chatDatabaseManager.addReaction(
                        messageId = item.messageId,
                        mediaIndex = item.mediaIndex,
                        emoji = item.emoji,
                        fromUserId = fromUserId
                    )
                }
                "remove" -> {
                    chatDatabaseManager.removeReaction(
                        messageId = item.messageId,
                        mediaIndex = item.mediaIndex,
                        emoji = item.emoji,
                        fromUserId = fromUserId
                    )
                }
            }
        }
        Log.d(TAG, "Processed ${batchData.items.size} reactions from $fromUserId")
        return ProcessResult.NoNotification
    }

    /**
     * Send delivery receipt to sender.
     */
    private fun sendDeliveryReceipt(envelope: MessagePayloadService.EnvelopeData) {
        // serverId can be null (e.g., for system messages) - use 0 as fallback
        val receiptServerId = envelope.serverId ?: 0
        Log.d(TAG, "sendDeliveryReceipt - serverId: $receiptServerId, messageId: ${envelope.messageId}, fromUserId: ${envelope.fromUserId}")

        // A null serverId becomes 0, and any value at or below 0 skips the receipt, so only
        // envelopes with a positive server id produce one.
        if (receiptServerId <= 0) {
            Log.w(TAG, "SKIPPING delivery receipt: serverId is $receiptServerId (null or <= 0)")
            return
        }

        Log.d(TAG, "Calling deliveryReceiptService.sendDeliveryReceipt for serverId: $receiptServerId")
        // The receipt goes from this user (the envelope's recipient) back to the sender.
        deliveryReceiptService.sendDeliveryReceipt(
            serverIds = listOf(receiptServerId),
            fromUserId = envelope.toUserId,
            toUserId = envelope.fromUserId
        )
    }

    /**
     * Decrypt a message using the specified Signal protocol type.
     *
     * @param ciphertext Base64-encoded ciphertext from the envelope
     * @param senderId Id of the message sender (from envelope.fromUserId)
     * @param messageKind "prekey" for PreKeySignalMessage, otherwise SignalMessage
     * @return DecryptionResult.Success with plaintext, or Error with reason
     */
    private suspend fun decryptMessage(
        ciphertext: String,
        senderId: String,
        messageKind: String
    ): DecryptionResult {
        // 1. Get global SignalProtocolManager instance from provider
        val signalManager = SignalManagerProvider.getInstance(context)
        // A missing manager is reported as SIGNAL_NOT_INITIALIZED before the ciphertext is
        // decoded.
        if (signalManager == null) {
            return DecryptionResult.Error(
                reason = DecryptionError.SIGNAL_NOT_INITIALIZED,
                message = "Signal database not ready"
            )
        }

        // 2. Decode Base64 ciphertext
        val ciphertextBytes = try {
            // Android's Base64.decode throws IllegalArgumentException for bad input. An empty
            // ciphertext decodes to an empty array and still reaches the Signal call.
            Base64.decode(ciphertext, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return DecryptionResult.Error(
                reason = DecryptionError.INVALID_CIPHERTEXT,
                message = "Invalid Base64 encoding: ${e.message}"
            )
        }

        // 3. Convert messageKind to Signal type byte
        // Signal types: 2 = SignalMessage (regular), 3 = PreKeySignalMessage (initial)
        val signalType = when (messageKind.lowercase()) {
            "prekey" -> 3 // PreKeySignalMessage - used for initial session setup
            else -> 2 // SignalMessage - used for subsequent messages
        }

        // 4. Build sender address map
        // Signal protocol uses device ID 1 for the primary device
        val sender = mapOf("name" to senderId, "deviceId" to 1)

        // 5. Decrypt with timeout protection; null means the timeout elapsed
        val result = withTimeoutOrNull(5000L) {
            // Any exception from the Signal call becomes PROTOCOL_ERROR with the exception's
            // message. signalFailureAttributes later scans that message for missing-key text.
            try {
                decryptMessageResult(signalManager, signalType, ciphertextBytes, sender, senderId)
            } catch (e: Exception) {
                Log.e(TAG, "Decryption failed with exception: ${e.message}", e)
                DecryptionResult.Error(
                    reason = DecryptionError.PROTOCOL_ERROR,
                    message = "Signal protocol error: ${e.message}"
                )
            }
        }

        // withTimeoutOrNull returns null only when the 5000 ms limit elapses, and that null is
        // mapped to TIMEOUT here.
        return result ?: DecryptionResult.Error(
            reason = DecryptionError.TIMEOUT,
            message = "Decryption timed out after 5000ms"
        )
    }

    /**
     * Builds the shared analytics map. flow and source_runtime are constant, and unset optional
     * fields stay in the map with null values.
     */
    private fun chatAttributes(
        stage: String,
        outcome: String,
        messageId: String? = null,
        serverId: Int? = null,
        fromUserId: Int? = null,
        toUserId: Int? = null,
        messageKind: String? = null,
        metaType: String? = null,
        messageType: String? = null,
    ): Map<String, Any?> = mapOf(
        "flow" to "receive_fcm",
        "stage" to stage,
        "outcome" to outcome,
        "source_runtime" to "android_fcm",
        "message_id" to messageId,
        "server_id" to serverId,
        "from_user_id" to fromUserId,
        "to_user_id" to toUserId,
        "message_kind" to messageKind,
        "meta_type" to metaType,
        "message_type" to messageType,
    )

    /**
     * Adds the envelope fields and the transport to chatAttributes. outcome defaults to
     * "succeeded", so failure callers append "outcome" to "failed" afterwards, and Map.plus lets
     * that later key override the default.
     */
    private fun envelopeAttributes(
        envelope: MessagePayloadService.EnvelopeData,
        stage: String,
        outcome: String = "succeeded",
    ): Map<String, Any?> = chatAttributes(
        stage = stage,
        outcome = outcome,
        messageId = envelope.messageId,
        serverId = envelope.serverId,
        fromUserId = envelope.fromUserId,
        toUserId = envelope.toUserId,
        messageKind = envelope.kind,
        metaType = envelope.metaType,
    ) + mapOf(
        "source_transport" to "fcm",
        "ciphertext_base64_length" to envelope.body.takeUnless {
            // For system envelopes the body is plaintext, so its length is reported as null. For
            // other kinds it is the length of the Base64 ciphertext.
            envelope.kind == "system"
        }?.length,
    )

    /**
     * Scans a Signal error text case-insensitively for the first known missing-key phrase, in list
     * order. Example: "No such signed prekey 17" gives missing_key_type signed_prekey and
     * missing_key_id 17. If no digits follow the phrase, or the digits exceed the Int range, the
     * id is null. If no phrase is found, only the error domain is returned.
     */
    private fun signalFailureAttributes(message: String): Map<String, Any?> {
        val signalPrefixMap = listOf(
            "No such Kyber prekey" to "kyber_prekey",
            "No such signed prekey" to "signed_prekey",
            "No such prekey" to "one_time_prekey",
        )

        for ((prefix, keyType) in signalPrefixMap) {
            val index = message.indexOf(prefix, ignoreCase = true)
            if (index >= 0) {
                val tail = message.substring(index + prefix.length)
                // First run of digits after the prefix is the missing key id
                val digits = tail.dropWhile { !it.isDigit() }.takeWhile { it.isDigit() }.takeIf { it.isNotEmpty() }
                return mapOf(
                    "missing_key_type" to keyType,
                    "missing_key_id" to digits?.toIntOrNull(),
                    "native_error_domain" to "SignalProtocol",
                )
            }
        }

        return mapOf("native_error_domain" to "SignalProtocol")
    }

    /**
     * Holds the log tag and the single process-wide instance.
     */
    companion object {
        private const val TAG = "FcmMessageProcessor"
        private const val SIGNAL_TYPE = 2
        private const val PREKEY_TYPE = 3
        private const val DECRYPTION_TIMEOUT_MS = 5000L // 5 seconds

        @Volatile
        private var instance: FcmMessageProcessor? = null
        private val lock = Any()

        fun getInstance(context: Context): FcmMessageProcessor {
            return instance ?: synchronized(lock) {
                instance ?: FcmMessageProcessor(context).also {
                    instance = it
                }
            }
        }
    }
}

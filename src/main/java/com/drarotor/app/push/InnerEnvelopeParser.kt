/*
 * Turns decrypted inner-envelope JSON into a typed ParseResult for the push layer. parse reads
 * contentType and hands the object to one private parser per kind. A missing contentType means
 * "text", and unknown values fall back to text. Each parser reads the shared "relation" object
 * through the extract helpers, and media and surprise snaps pair each "content" entry with its
 * "crypto" entry through parseSingleMediaItem. Missing optional fields become null or defaults
 * rather than failures, and parse turns any thrown exception into ParseResult.Error, while the
 * parser holds no fields, so one instance can serve many messages.
 */
package com.drarotor.app.push

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parses decrypted inner envelope JSON.
 *
 * Inner envelope format:
 * ```json
 * {
 *   "contentType": "text" | "media" | "system" | "games" | "surprise_snap",
 *   "relation": {
 *     "replyToServerId": 123,
 *     "replyToMessageId": "uuid",
 *     "replyToType": "text",
 *     "replyToMediaIndex": 0
 *   },
 *   "content": { ... }, // or array for media
 *   "crypto": { ... }   // E2E key and IV(s)
 * }
 * ```
 *
 * System message content examples:
 * - Delete: {"event": "delete", "deleteOf": "uuid", "deleteFor": "both"}
 * - Reaction: {"event": "reaction", "onMessageId": "uuid", "onMediaIndex": 0, "emoji": "...", "operation": "add"}
 * - Typing: {"event": "typing"}
 * - Edit: {"event": "edit", "editOf": "uuid", "newContent": "..."}
 */
class InnerEnvelopeParser {

    companion object {
        /**
         * Log tag shared by the parser and by the nested MediaItem, whose decodeThumbnail reaches
         * it through the companion.
         */
        private const val TAG = "InnerEnvelopeParser"
    }

    /**
     * Parsed inner envelope data
     */
    sealed class ParseResult {
        /**
         * Result for text messages and for unknown contentType values; editOf and
         * discussionContext are null when absent or empty, and ritualId is null unless positive.
         */
        data class Text(
            val content: String,
            val reply: ReplyMetadata?,
            val editOf: String?,
            val discussionContext: String?,
            val ritualId: Int?
        ) : ParseResult()

        /**
         * mediaItems holds only entries that passed parseSingleMediaItem, so it can be empty even
         * when content was present.
         */
        data class Media(
            val mediaItems: List<MediaItem>,
            val caption: String?,
            val reply: ReplyMetadata?,
            val discussionContext: String?,
            val ritualId: Int?
        ) : ParseResult()

        data class System(val data: SystemMessageData) : ParseResult()

        /**
         * content is the whole content object re-serialized as a JSON string, or "{}" when content
         * is missing.
         */
        data class Game(val gameId: String, val content: String) : ParseResult()

        /**
         * Like Media but without discussionContext or ritualId, and with timing data taken from
         * snapMetadata.
         */
        data class SurpriseSnap(
            val mediaItems: List<MediaItem>,
            val caption: String?,
            val reply: ReplyMetadata?,
            val snapData: SurpriseSnapData
        ) : ParseResult()

        /**
         * Produced when parse catches an exception or when a system message lacks its content
         * object; message then carries the exception text.
         */
        data class Error(val message: String) : ParseResult()
    }

    /**
     * expiresAtMs and durationSeconds are 0 when snapMetadata or the field is missing; state
     * defaults to "active".
     */
    data class SurpriseSnapData(
        val expiresAtMs: Long,
        val durationSeconds: Int,
        val state: String,
        val responseMessageId: String?,
        val originalMessageId: String?
    )

    /**
     * Built only when relation has a non-empty replyToMessageId; the Int fields are null when
     * their key is missing or JSON null.
     */
    data class ReplyMetadata(
        val replyToServerId: Int?,
        val replyToMessageId: String,
        val replyToType: String,
        val replyToMediaIndex: Int?
    )

    /**
     * Once built by parseSingleMediaItem, every String field except thumbnail is non-empty;
     * fileSize defaults to 0.
     */
    data class MediaItem(
        val mediaType: String,
        val objectKey: String,
        val fileSize: Int,
        val fileName: String,
        val thumbnail: String?,     // Base64 or JSON with thumbnailBase64
        val shouldMirror: Boolean,
        val fileKey: String,        // E2E encryption key
        val iv: String              // E2E IV
    ) {
        /**
         * Get decoded thumbnail bitmap
         */
        fun decodeThumbnail(): Bitmap? {
            // No thumbnail means no bitmap, and each failure below also yields null instead of
            // throwing.
            val thumbnailData = thumbnail ?: return null

            // A leading "{" selects the JSON form, e.g. {"thumbnailBase64":"..."}, and anything
            // else is treated as raw Base64 text; a JSON object without that field, or with it
            // empty, ends in null.
            val base64Data = if (thumbnailData.startsWith("{")) {
                // JSON format with thumbnailBase64 field
                try {
                    val json = JSONObject(thumbnailData)
                    json.optString("thumbnailBase64").takeIf { it.isNotEmpty() }
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to parse thumbnail JSON", e)
                    null
                }
            } else {
                // Direct Base64 format
                thumbnailData
            } ?: return null

            return try {
                // Base64.decode throws IllegalArgumentException on bad input, which is caught
                // below; decodeByteArray returns null when the bytes are not a decodable image,
                // and that null passes straight through.
                val bytes = Base64.decode(base64Data, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to decode thumbnail bitmap", e)
                null
            }
        }
    }

    /**
     * Payloads of system messages, chosen by content.event; the batch variants come from the same
     * event name when a plural array is present.
     */
    sealed class SystemMessageData {
        data class Delete(
            val deleteOf: String,
            val deleteFor: String
        ) : SystemMessageData()

        data class DeleteBatch(
            val items: List<DeleteItem>
        ) : SystemMessageData()

        data class Reaction(
            val onMessageId: String,
            val onMediaIndex: Int?,
            val emoji: String,
            val operation: String
        ) : SystemMessageData()

        data class ReactionBatch(
            val items: List<ReactionItem>
        ) : SystemMessageData()

        /**
         * Typing carries no fields, so one shared object stands for each typing event.
         */
        object Typing : SystemMessageData()

        data class Edit(
            val editOf: String,
            val newContent: String
        ) : SystemMessageData()

        /**
         * Both lists may be empty, since serverIds and messageIds are read independently from
         * their own arrays.
         */
        data class Receipt(
            val type: String,
            val serverIds: List<Int>,
            val messageIds: List<String>
        ) : SystemMessageData()

        /**
         * at falls back to the parse time when the event omits it.
         */
        data class IdentityChange(
            val partnerId: String,
            val at: Long
        ) : SystemMessageData()

        /**
         * event is the raw string, which is empty when content has no event field; also used for
         * identity changes that lack a partner id.
         */
        data class Unknown(val event: String) : SystemMessageData()
    }

    data class DeleteItem(
        val messageId: String,
        val deleteFor: String
    )

    /**
     * mediaIndex is null when the key is missing or JSON null, so index 0 stays distinct from no
     * index.
     */
    data class ReactionItem(
        val messageId: String,
        val mediaIndex: Int?,
        val emoji: String,
        val operation: String
    )

    /**
     * Parse decrypted inner envelope JSON
     *
     * @param decryptedJson The decrypted JSON string
     * @param kind The message kind
     */
    fun parse(decryptedJson: String, kind: String): ParseResult {
        /**
         * Any exception from the JSONObject constructor or from a sub-parser is caught below, so
         * parse returns a result instead of throwing.
         */
        return try {
            val json = JSONObject(decryptedJson)
            // A missing contentType counts as text, so a bare {"content":{"body":"hi"}} parses as
            // Text with body "hi".
            val contentType = json.optString("contentType", "text")

            when (contentType) {
                "text" -> parseTextMessage(json)
                "media" -> parseMediaMessage(json)
                "system" -> parseSystemMessage(json)
                "games" -> parseGameMessage(json)
                "surprise_snap" -> parseSurpriseSnapMessage(json)
                else -> {
                    Log.w(TAG, "Unknown contentType: $contentType, treating as text")
                    parseTextMessage(json)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse inner envelope", e)
            ParseResult.Error("Parse failed: ${e.message}")
        }
    }

    /**
     * A missing content object or body gives an empty body rather than an error.
     */
    private fun parseTextMessage(json: JSONObject): ParseResult {
        val content = json.optJSONObject("content")
        val body = content?.optString("body") ?: ""
        val reply = extractReplyMetadata(json)
        val editOf = extractEditOf(json)
        val discussionContext = extractDiscussionContext(json)
        // -1 marks absence, and takeIf keeps only positive ids: 7 stays 7, while 0 or -3 become
        // null.
        val ritualId = json.optInt("ritualId", -1).takeIf { it > 0 }

        return ParseResult.Text(body, reply, editOf, discussionContext, ritualId)
    }

    private fun parseMediaMessage(json: JSONObject): ParseResult {
        val mediaItems = mutableListOf<MediaItem>()
        // content and crypto may each be an array or a single object; opt leaves the type to be
        // checked below.
        val contentArray = json.opt("content")
        val cryptoArray = json.opt("crypto")

        // Get caption from top level
        val caption = json.optString("caption", "").takeIf { it.isNotEmpty() }

        // Parse content (can be array or single object)
        if (contentArray is JSONArray) {
            // Entries pair by index: content[i] uses crypto[i], or one shared crypto object for
            // all entries. With two content entries and a one-entry crypto array, the second entry
            // gets null crypto and parseSingleMediaItem drops it.
            for (i in 0 until contentArray.length()) {
                // Non-object array entries are skipped without shifting the crypto index for later
                // entries.
                val contentItem = contentArray.optJSONObject(i) ?: continue
                val cryptoItem = when (cryptoArray) {
                    is JSONArray -> cryptoArray.optJSONObject(i)
                    is JSONObject -> cryptoArray
                    else -> null
                }

                parseSingleMediaItem(contentItem, cryptoItem)?.let { mediaItems.add(it) }
            }
        } else if (contentArray is JSONObject && cryptoArray is JSONObject) {
            parseSingleMediaItem(contentArray, cryptoArray)?.let { mediaItems.add(it) }
        }

        val reply = extractReplyMetadata(json)
        val discussionContext = extractDiscussionContext(json)
        val ritualId = json.optInt("ritualId", -1).takeIf { it > 0 }

        return ParseResult.Media(mediaItems, caption, reply, discussionContext, ritualId)
    }

    /**
     * Returns null, dropping the item, when mediaType, objectKey, name, the crypto object, fileKey
     * or iv is missing or empty; fileSize, thumbnail and shouldMirror are optional.
     */
    private fun parseSingleMediaItem(content: JSONObject, crypto: JSONObject?): MediaItem? {
        val mediaType = content.optString("mediaType")
        if (mediaType.isEmpty()) return null

        val objectKey = content.optString("objectKey")
        if (objectKey.isEmpty()) return null

        // optInt yields 0 when fileSize is absent.
        val fileSize = content.optInt("fileSize", 0)
        val fileName = content.optString("name")
        if (fileName.isEmpty()) return null

        val thumbnail = content.optString("thumbnail").takeIf { it.isNotEmpty() }
        val shouldMirror = content.optBoolean("shouldMirror", false)

        // E2E encryption keys are required
        if (crypto == null) return null
        val fileKey = crypto.optString("fileKey")
        if (fileKey.isNullOrEmpty()) return null

        val iv = crypto.optString("iv")
        if (iv.isEmpty()) return null

        return MediaItem(
            mediaType = mediaType,
            objectKey = objectKey,
            fileSize = fileSize,
            fileName = fileName,
            thumbnail = thumbnail,
            shouldMirror = shouldMirror,
            fileKey = fileKey,
            iv = iv
        )
    }

    private fun parseGameMessage(json: JSONObject): ParseResult {
        val content = json.optJSONObject("content")
        // The game id comes from the "gid" key and is empty when content or gid is missing.
        val gameId = content?.optString("gid") ?: ""

        // The full content is passed on as a JSON string
        val gameContent = content?.toString() ?: "{}"

        return ParseResult.Game(gameId, gameContent);
    }

    /**
     * Reads content and crypto exactly as parseMediaMessage does, then adds snapMetadata; relation
     * supplies only reply data here.
     */
    private fun parseSurpriseSnapMessage(json: JSONObject): ParseResult {
        val mediaItems = mutableListOf<MediaItem>()
        val contentArray = json.opt("content")
        val cryptoArray = json.opt("crypto")

        val caption = json.optString("caption", "").takeIf { it.isNotEmpty() }

        if (contentArray is JSONArray) {
            for (i in 0 until contentArray.length()) {
                val contentItem = contentArray.optJSONObject(i) ?: continue
                val cryptoItem = when (cryptoArray) {
                    is JSONArray -> cryptoArray.optJSONObject(i)
                    is JSONObject -> cryptoArray
                    else -> null
                }

                parseSingleMediaItem(contentItem, cryptoItem)?.let { mediaItems.add(it) }
            }
        } else if (contentArray is JSONObject && cryptoArray is JSONObject) {
            parseSingleMediaItem(contentArray, cryptoArray)?.let { mediaItems.add(it) }
        }

        // Extract Snap Metadata
        val snapMetadata = json.optJSONObject("snapMetadata")
        // Missing keys default like the fallback below: optLong and optInt give 0, state gives
        // "active", and empty ids become null.
        val snapData = if (snapMetadata != null) {
            SurpriseSnapData(
                expiresAtMs = snapMetadata.optLong("expiresAtMs"),
                durationSeconds = snapMetadata.optInt("durationSeconds"),
                state = snapMetadata.optString("state", "active"),
                responseMessageId = snapMetadata.optString("responseMessageId").takeIf { it.isNotEmpty() },
                originalMessageId = snapMetadata.optString("originalMessageId").takeIf { it.isNotEmpty() }
            )
        } else {
            // Fallback if metadata is missing
            SurpriseSnapData(0, 0, "active", null, null)
        }

        val reply = extractReplyMetadata(json)

        return ParseResult.SurpriseSnap(mediaItems, caption, reply, snapData)
    }

    /**
     * Public, so a caller that already holds a parsed envelope object can use it directly; a
     * missing or non-object content gives Error.
     */
    fun parseSystemMessage(json: JSONObject): ParseResult {
        val content = json.optJSONObject("content")
            ?: return ParseResult.Error("System message missing content")

        val event = content.optString("event", "")

        val data = when (event) {
            "delete" -> {
                // Check for batch delete format
                val deletes = content.optJSONArray("deletes")
                // A "deletes" array selects the batch form, and top-level deleteOf is then
                // ignored; entries without messageId are skipped, and deleteFor defaults to
                // "both".
                if (deletes != null) {
                    val items = mutableListOf<DeleteItem>()
                    for (i in 0 until deletes.length()) {
                        val item = deletes.optJSONObject(i) ?: continue
                        val messageId = item.optString("messageId")
                        if (messageId.isNotEmpty()) {
                            items.add(DeleteItem(
                                messageId = messageId,
                                deleteFor = item.optString("deleteFor", "both")
                            ))
                        }
                    }
                    // An empty array, or one with no valid entries, still yields a DeleteBatch
                    // with no items.
                    SystemMessageData.DeleteBatch(items)
                } else {
                    // Single delete format
                    SystemMessageData.Delete(
                        deleteOf = content.optString("deleteOf", ""),
                        deleteFor = content.optString("deleteFor", "both")
                    )
                }
            }
            "reaction" -> {
                // Check for batch reaction format
                val reactions = content.optJSONArray("reactions")
                // Same batch rule as delete: a "reactions" array wins over the single-reaction
                // keys, which use onMessageId and onMediaIndex instead of messageId and
                // mediaIndex.
                if (reactions != null) {
                    val items = mutableListOf<ReactionItem>()
                    for (i in 0 until reactions.length()) {
                        val item = reactions.optJSONObject(i) ?: continue
                        val messageId = item.optString("messageId")
                        if (messageId.isNotEmpty()) {
                            // Emoji arrive URL-encoded and are decoded per item; operation
                            // defaults to "add".
                            val emoji = decodeEmoji(item.optString("emoji", ""))
                            items.add(ReactionItem(
                                messageId = messageId,
                                mediaIndex = if (item.has("mediaIndex") && !item.isNull("mediaIndex")) {
                                    item.optInt("mediaIndex")
                                } else null,
                                emoji = emoji,
                                operation = item.optString("operation", "add")
                            ))
                        }
                    }
                    SystemMessageData.ReactionBatch(items)
                } else {
                    // Single reaction format
                    val emoji = decodeEmoji(content.optString("emoji", ""))
                    // The single form keeps onMessageId even when it is empty; only the batch form
                    // filters entries by id.
                    SystemMessageData.Reaction(
                        onMessageId = content.optString("onMessageId", ""),
                        onMediaIndex = if (content.has("onMediaIndex") && !content.isNull("onMediaIndex")) {
                            content.optInt("onMediaIndex")
                        } else null,
                        emoji = emoji,
                        operation = content.optString("operation", "add")
                    )
                }
            }
            "typing" -> SystemMessageData.Typing
            "edit" -> SystemMessageData.Edit(
                editOf = content.optString("editOf", ""),
                newContent = content.optString("newContent", "")
            )
            "receipt" -> {
                // Receipt type defaults to "delivered"; both id lists stay empty when their arrays
                // are absent.
                val type = content.optString("type", "delivered")
                val serverIds = mutableListOf<Int>()
                val messageIds = mutableListOf<String>()

                content.optJSONArray("serverIds")?.let { array ->
                    for (i in 0 until array.length()) {
                        // optInt returns 0 for entries that are not numbers, and those zeros are
                        // kept in serverIds.
                        serverIds.add(array.optInt(i))
                    }
                }

                content.optJSONArray("messageIds")?.let { array ->
                    for (i in 0 until array.length()) {
                        val id = array.optString(i)
                        // Empty strings are left out, so messageIds may be shorter than its source
                        // array.
                        if (id.isNotEmpty()) messageIds.add(id)
                    }
                }

                SystemMessageData.Receipt(
                    type = type,
                    serverIds = serverIds,
                    messageIds = messageIds
                )
            }
            "identity_change", "partner_identity_changed" -> {
                // Both event names land here. The snake_case partner_id key is tried first, with
                // partnerId as the fallback, so {"partnerId":"p1"} gives "p1".
                val partnerId = content.optString("partner_id", "").ifEmpty {
                    content.optString("partnerId", "")
                }
                val at = content.optLong("at", System.currentTimeMillis())
                if (partnerId.isEmpty()) {
                    Log.w(TAG, "Identity change event missing partnerId")
                    // Returns directly, skipping the final wrap, and reports the event as
                    // "identity_change" even when it arrived as "partner_identity_changed".
                    return ParseResult.System(SystemMessageData.Unknown("identity_change"))
                }
                SystemMessageData.IdentityChange(partnerId = partnerId, at = at)
            }
            else -> {
                // Unrecognised or missing events are not errors; the raw name is kept in Unknown.
                Log.w(TAG, "Unknown system event: $event")
                SystemMessageData.Unknown(event)
            }
        }

        return ParseResult.System(data)
    }

    /**
     * Shared by text, media and surprise snap parsing; a relation without replyToMessageId yields
     * no reply at all, even if other reply keys are present.
     */
    private fun extractReplyMetadata(json: JSONObject): ReplyMetadata? {
        val relation = json.optJSONObject("relation") ?: return null
        val replyToMessageId = relation.optString("replyToMessageId")
        if (replyToMessageId.isEmpty()) return null

        return ReplyMetadata(
            replyToServerId = if (relation.has("replyToServerId") && !relation.isNull("replyToServerId")) {
                // Checking has and isNull separately keeps a real 0 apart from a missing or JSON
                // null value, which becomes null.
                relation.optInt("replyToServerId")
            } else null,
            replyToMessageId = replyToMessageId,
            replyToType = relation.optString("replyToType", "text"),
            replyToMediaIndex = if (relation.has("replyToMediaIndex") && !relation.isNull("replyToMediaIndex")) {
                relation.optInt("replyToMediaIndex")
            } else null
        )
    }

    /**
     * editOf is read from relation, not content, and only for text messages; an empty value means
     * the message is not an edit.
     */
    private fun extractEditOf(json: JSONObject): String? {
        val relation = json.optJSONObject("relation") ?: return null
        return relation.optString("editOf").takeIf { it.isNotEmpty() }
    }

    /**
     * discussionContext is read for text and media messages but not for surprise snaps.
     */
    private fun extractDiscussionContext(json: JSONObject): String? {
        val relation = json.optJSONObject("relation") ?: return null
        return relation.optString("discussionContext").takeIf { it.isNotEmpty() }
    }

    /**
     * Decode a URL-encoded emoji (e.g., %F0%9F%A4%A3).
     */
    private fun decodeEmoji(encoded: String): String {
        // URLDecoder also turns "+" into a space, so "a+b" becomes "a b"; a malformed escape such
        // as "%zz" throws, and the input is then returned unchanged.
        return try {
            URLDecoder.decode(encoded, "UTF-8")
        } catch (e: Exception) {
            // If decoding fails, return original (could be already decoded or plain text)
            encoded
        }
    }
}

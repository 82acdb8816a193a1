/*
 * Gathers many small helpers behind one class that implements several callback and factory
 * interfaces, most of whose callbacks do nothing. The companion holds stateless helpers:
 * case-insensitive and exact enum lookups by string, a content-provider path query, a YUV-to-NV21
 * frame converter, and native-library discovery inside the app's APK zips. findNativeLibDirs and
 * findLibraryEntry both walk the paths from getApkPaths; the directory names the first returns are
 * what the second expects as libDirs. The only per-instance state is kind, which makes
 * createAlgorithm build a Cipher when it is 2 and a MessageDigest for any other value.
 */
package app.device

import app.camera.ImagePlane

import app.taskparams.TaskParams

import app.logging.LogHelper

import app.bridge2.JsonMerger

import app.bridge3.LibraryEntry

import app.onetap.response.Channel

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.datadog.android.api.context.UserInfo
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.t_2

import app.analytics.AnalyticsListener

import app.credentials.GetCredentialResult
import app.credentials.OperationResult
import app.credentials.ResolveContinuation
import app.credentials.UpdateEvent

import app.tasks.ServiceFactory
import app.tasks.TaskRunner

import app.taskrunner.DefaultTaskRunner

import app.taskpolicy.TaskPolicy

import app.datatype.DataType

import app.elements.JsonElement
import app.elements.JsonStringElement
import app.elements.KeyElement
import app.elements.LabelElement
import app.elements.LabelOfElement
import app.elements.NameElement
import app.elements.TitleElement
import app.elements.TypeElement
import app.elements.ValueElement

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.HashSet
import java.util.regex.Pattern
import java.util.zip.ZipFile

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

/**
 * 多个接口的简单实现，以及若干静态工具方法
 */
class ServiceHub(@JvmField val kind: Int) : ServiceLifecycle, db.ResultHandler, JsonMerger, AnalyticsListener, ResolveContinuation, ServiceFactory, SuccessContinuation<Any?, Any?> {

    companion object {
        @JvmField
        var sharedInstance: ServiceHub? = null

        @JvmField
        val defaultInstance: ServiceHub = ServiceHub(15)

        @JvmStatic
        fun parseMessengerType(value: String): Channel {
            val values = Channel.values()
            var i = 0
            while (true) {
                if (i >= values.size) {
                    return Channel.WHATSAPP
                }
                if (values[i].key.equals(value, ignoreCase = true)) {
                    // Breaking here leaves i at the matching index, which the return after the
                    // loop relies on.
                    break
                }
                ++i
            }
            return values[i]
        }

        @JvmStatic
        fun queryFilePath(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
            val projection = arrayOf("_data")
            var cursor: Cursor? = null

            try {
                cursor = context.contentResolver.query(
                    uri,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    // Throws IllegalArgumentException if the provider's cursor has no "_data"
                    // column; the finally block still closes the cursor.
                    val columnIndex = cursor.getColumnIndexOrThrow("_data")
                    val filePath = cursor.getString(columnIndex)
                    return filePath
                }
            } finally {
                cursor?.close()
            }
            return null
        }

        @JvmStatic
        fun yuvPlanesToNv21(width: Long, height: Long, planes: List<ImagePlane>): ByteArray {
            val width = width.toInt()
            val height = height.toInt()

            if (planes.size < 3) {
                throw IllegalArgumentException("The plane list must contain at least 3 planes (Y, U, V).")
            }

            val yPlane = planes[0]
            val uPlane = planes[1]
            val vPlane = planes[2]

            val yBuffer = yPlane.buffer()
            val uBuffer = uPlane.buffer()
            val vBuffer = vPlane.buffer()

            // Rewinding makes each read start at the first byte even if the buffers were read
            // before.
            yBuffer.rewind()
            uBuffer.rewind()
            vBuffer.rewind()

            // Holds the write offset for the chroma stage; in the packed branch it equals the Y
            // bytes copied.
            var position = yBuffer.remaining()
            val nv21 = ByteArray(LogHelper.bufferSize(width, height, 2, position))

            val yRowStride = yPlane.rowStride()
            // When rows carry no padding the whole Y plane is one contiguous block and is copied
            // in a single bulk get.
            if (yRowStride == width) {
                yBuffer[nv21, 0, position]
            } else {
                val rowData = ByteArray(width)
                var targetOffset = 0
                // Each pass reads width bytes, then moves the buffer forward by rowStride - width
                // to skip padding; e.g. width 640 and stride 704 skips 64 bytes per row.
                for (row in 0 until height) {
                    yBuffer[rowData, 0, width]
                    System.arraycopy(rowData, 0, nv21, targetOffset, width)
                    targetOffset += width
                    // The skip is not done after the last row, so the position is never pushed
                    // past a final row that ends without padding.
                    if (row < height - 1) {
                        yBuffer.position(yBuffer.position() - width + yRowStride)
                    }
                }
                // After the padded copy the chroma section starts at width * height, the number of
                // Y bytes written.
                position = targetOffset
            }

            val uRowStride = uPlane.rowStride()
            val vRowStride = vPlane.rowStride()
            val uPixelStride = uPlane.pixelStride()
            val vPixelStride = vPlane.pixelStride()

            // Row scratch arrays are stride-sized so a full padded chroma row fits.
            val uRowBuffer = ByteArray(uRowStride)
            val vRowBuffer = ByteArray(vRowStride)

            // 按 V、U 交错写入色度数据（NV21 格式）
            for (row in 0 until height / 2) {
                val uRemaining = uBuffer.remaining()
                val vRemaining = vBuffer.remaining()
                // The last chroma row can be shorter than the stride, so reads are capped at what
                // remains to avoid BufferUnderflowException.
                val uBytesToRead = minOf(uRemaining, uRowStride)
                val vBytesToRead = minOf(vRemaining, vRowStride)

                uBuffer[uRowBuffer, 0, uBytesToRead]
                vBuffer[vRowBuffer, 0, vBytesToRead]

                for (col in 0 until width / 2) {
                    // Multiplying by the pixel stride picks one sample per column; with pixel
                    // stride 2, columns 0 and 1 read indexes 0 and 2.
                    val vVal = vRowBuffer[col * vPixelStride]
                    val uVal = uRowBuffer[col * uPixelStride]

                    // V is written before U because NV21 orders chroma as V,U.
                    nv21[position++] = vVal
                    nv21[position++] = uVal
                }
            }

            // Copies nv21 through a wrapping buffer into a new array of the same length and
            // content.
            val outputBuffer = ByteBuffer.wrap(nv21)
            val outputData = ByteArray(outputBuffer.remaining())
            outputBuffer[outputData, 0, outputData.size]

            return outputData
        }

        @JvmStatic
        fun findNativeLibDirs(context: Context, fileName: String): Array<String> {
            val libPattern =
                Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + fileName)
            // A set collapses the same directory found in several APKs; the returned order is not
            // defined.
            val libDirs = HashSet<String>()

            for (apkPath in getApkPaths(context)) {
                try {
                    // An APK that cannot be read is skipped and does not abort the scan.
                    ZipFile(File(apkPath), ZipFile.OPEN_READ).use { zipFile ->
                        val entries = zipFile.entries()
                        while (entries.hasMoreElements()) {
                            val matcher = libPattern.matcher(entries.nextElement().name)
                            if (matcher.matches()) {
                                libDirs.add(matcher.group(1))
                            }
                        }
                    }
                } catch (e: IOException) {
                    continue
                }
            }
            return libDirs.toTypedArray()
        }

        @JvmStatic
        fun getApkPaths(context: Context): Array<String> {
            val appInfo = context.applicationInfo
            return if (appInfo.splitSourceDirs != null && appInfo.splitSourceDirs!!.isNotEmpty()) {
                arrayOf(appInfo.sourceDir, *appInfo.splitSourceDirs!!)
            } else {
                arrayOf(appInfo.sourceDir)
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: IOException) {
                // Ignore
            }
        }

        @JvmStatic
        fun findLibraryEntry(context: Context, libDirs: Array<String>, fileName: String, logger: t_2): LibraryEntry? {
            for (apkPath in getApkPaths(context)) {
                var apkZip: ZipFile? = null

                // Opening is tried up to five times and stops at the first success; if all fail,
                // apkZip stays null and this APK is skipped.
                for (i in 0..4) {
                    try {
                        apkZip = ZipFile(File(apkPath), ZipFile.OPEN_READ)
                        break
                    } catch (e: IOException) {
                        // Continue retry loop
                    }
                }

                if (apkZip != null) {
                    for (retry in 0..4) {
                        for (libDir in libDirs) {
                            val entryPath = "lib" + File.separatorChar + libDir + File.separatorChar + fileName
                            // Logs every path and APK checked, through the passed logger.
                            logger.K("Looking for %s in APK %s...", arrayOf<Any?>(entryPath, apkPath))
                            val entry = apkZip.getEntry(entryPath)
                            if (entry != null) {
                                val libEntry = LibraryEntry()
                                libEntry.primary = apkZip
                                libEntry.secondary = entry
                                return libEntry
                            }
                        }
                    }
                    // Only reached when nothing matched, so the zip is closed before moving to the
                    // next APK.
                    try {
                        apkZip.close()
                    } catch (e: IOException) {
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun parseStatusCode(code: Int): DataType {
            var codeMap: DataType? = null
            for (item in DataType.values()) {
                if (item.code == code) {
                    codeMap = item
                    break
                }
            }
            return codeMap ?: DataType.NONE
        }

        @JvmStatic
        fun findElementByName(name: String): NameElement {
            val searchIterator = NameElement.entries.iterator()

            while (true) {
                if (searchIterator.hasNext()) {
                    val element = searchIterator.next()
                    if (element.jsonValue == name) {
                        return element
                    }
                    continue
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }

        @JvmStatic
        fun findElementByLabel(label: String): LabelElement {
            val searchIterator = LabelElement.entries.iterator()

            while (true) {
                if (searchIterator.hasNext()) {
                    val element = searchIterator.next()
                    val elementLabel = element.jsonValue

                    val elementLabelStr = elementLabel.toString()
                    if (elementLabelStr == label) {
                        return element
                    }
                    continue
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }

        @JvmStatic
        fun findElementByKey(key: String): KeyElement {
            val searchIterator = KeyElement.entries.iterator()

            while (true) {
                if (searchIterator.hasNext()) {
                    val element = searchIterator.next()
                    val elementKey = element.jsonValue
                    if (elementKey == key) {
                        return element
                    }
                    continue
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }

        @JvmStatic
        fun findElementByJson(jsonString: String): JsonElement {
            val searchIterator = JsonElement.entries.iterator()

            while (true) {
                if (searchIterator.hasNext()) {
                    val element = searchIterator.next()
                    if (element.jsonValue == jsonString) {
                        return element
                    }
                    continue
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }

        @JvmStatic
        fun findElementByValue(value: String): ValueElement {
            val searchIterator = ValueElement.entries.iterator()

            while (true) {
                if (searchIterator.hasNext()) {
                    val element = searchIterator.next()
                    if (element.jsonValue == value) {
                        return element
                    }
                    continue
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }

        @JvmStatic
        fun findElementByJsonString(jsonString: String): JsonStringElement {
            val searchIterator = JsonStringElement.entries.iterator()

            while (true) {
                if (searchIterator.hasNext()) {
                    val element = searchIterator.next()
                    if (element.jsonValue == jsonString) {
                        return element
                    }
                    continue
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }

        @JvmStatic
        fun findElementByTitle(title: String): TitleElement {
            val searchIterator = TitleElement.entries.iterator()

            while (true) {
                if (searchIterator.hasNext()) {
                    val element = searchIterator.next()
                    if (element.jsonValue == title) {
                        return element
                    }
                    continue
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }

        @JvmStatic
        fun findElementByLabelOf(title: String): LabelOfElement {
            val searchIterator = LabelOfElement.entries.iterator()

            while (true) {
                if (searchIterator.hasNext()) {
                    val element = searchIterator.next()
                    val elementTitle = element.jsonValue

                    val elementTitleStr = elementTitle.toString()
                    if (elementTitleStr == title) {
                        return element
                    }
                    continue
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }

        @JvmStatic
        fun findElementByType(type: String): TypeElement {
            val searchIterator = TypeElement.entries.iterator()

            while (true) {
                if (searchIterator.hasNext()) {
                    val element = searchIterator.next()
                    if (element.jsonValue == type) {
                        return element
                    }
                    continue
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }
    }

    /**
     * Lifecycle and listener callbacks here are deliberate no-ops that accept any input, null
     * included.
     */
    override fun onStart() {}

    override fun attachContext(context: Context) {}

    override fun onStop() {}

    override fun onEvent(name: String?, value: String?, attributes: Map<*, *>?, source: String?) {}

    override fun onConfigChanged(config: Map<*, *>?) {}

    // kind 为 2 时创建 Cipher，否则创建 MessageDigest
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createAlgorithm(algorithm: String, provider: Provider?): Any {
        // A null provider uses the platform's default provider lookup; an unknown algorithm name
        // throws NoSuchAlgorithmException. The return type is Any, so callers must cast to the
        // type that matches kind.
        return when (this.kind) {
            2 -> if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
            else -> if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
        }
    }

    override fun onResult(taskSettings: OperationResult?) {}

    override fun createTaskRunner(taskParams: TaskParams): TaskRunner {
        // Each TaskParams field is cast unchecked, so a null or wrongly typed context, name or
        // policy throws before the runner is built.
        return DefaultTaskRunner(
            taskParams.context as Context,
            taskParams.name as String,
            taskParams.policy as TaskPolicy,
            taskParams.firstOption,
            taskParams.secondOption
        )
    }

    override fun onSessionId(sessionId: String?) {}

    override fun onReset() {}

    override fun createEmptyUserInfo(): UserInfo {
        // Each call returns a new UserInfo.
        return UserInfo()
    }

    override fun createDefaultHelper(): DefaultHelper {
        // Each call returns a new DefaultHelper.
        return DefaultHelper()
    }

    override fun onUpdate(updateEvent: UpdateEvent?) {}

    override fun onComplete(result: GetCredentialResult?) {}

    override fun then(result: Any?): Task<Any?> {
        // The result must be a Bundle or null; a bundle with a "google.messenger" key becomes a
        // completed task with null, anything else, null included, is passed through as an already
        // completed task.
        val bundle = result as Bundle?
        return if (bundle != null && bundle.containsKey("google.messenger")) {
            Tasks.forResult(null)
        } else {
            Tasks.forResult(bundle)
        }
    }
}

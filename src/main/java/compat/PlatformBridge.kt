/*
 * Declares an abstract bridge of layout, scroll, fling and JSON hooks for subclasses to implement,
 * plus static helpers that turn platform objects into plain lists and maps. The helpers share no
 * state, and each converts its input in a single call. flattenInto walks a tree of credential
 * options and appends to a list that the caller owns.
 */
package compat

import options.CredentialOption2
import options.CredentialProvider
import wrappers.LeafOption
import wrappers.WrappedOption

import android.media.AudioDeviceInfo
import android.media.MicrophoneInfo
import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.gson.JsonObject

abstract class PlatformBridge {

    abstract fun getMarginStart(params: ViewGroup.MarginLayoutParams): Int
    abstract fun getFraction(value: Int): Float
    abstract fun getMarginEnd(params: ViewGroup.MarginLayoutParams): Int
    abstract fun getFlags(): Int
    abstract fun getState(): Int
    abstract fun getOrientation(): Int
    abstract fun getScrollRange(): Int
    abstract fun getViewOffset(view: View): Int
    abstract fun getChildOffset(layout: CoordinatorLayout): Int
    abstract fun getDirection(): Int
    abstract fun shouldFling(velocity: Float): Boolean
    abstract fun isScrollable(view: View): Boolean
    abstract fun onNestedFling(velocityX: Float, velocityY: Float): Boolean
    abstract fun onNestedPreFling(view: View, velocity: Float): Boolean
    abstract fun getGson(): JsonObject
    abstract fun setMarginStart(params: ViewGroup.MarginLayoutParams, value: Int)
    abstract fun setMargins(params: ViewGroup.MarginLayoutParams, left: Int, right: Int)

    companion object {
        // Copies the axes in x, y, z order and widens each float to Double, so the point (1.5, 0,
        // -2) becomes [1.5, 0.0, -2.0].
        @JvmStatic
        fun toDoubleList(f: MicrophoneInfo.Coordinate3F): ArrayList<Double> = arrayListOf(
            f.x.toDouble(),
            f.y.toDouble(),
            f.z.toDouble()
        )

        @JvmStatic
        fun audioDeviceToMap(device: AudioDeviceInfo): Map<String, Any?> {
            // The address is read only on API 28 and later. On older releases the map still has
            // the address key, with a null value.
            val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                device.address
            } else {
                null
            }
            return mapOf(
                "id" to device.id,
                "productName" to device.productName,
                "address" to address,
                "isSource" to device.isSource,
                "isSink" to device.isSink,
                "sampleRates" to ArrayList(device.sampleRates.toList()),
                "channelMasks" to ArrayList(device.channelMasks.toList()),
                "channelIndexMasks" to ArrayList(device.channelIndexMasks.toList()),
                "channelCounts" to ArrayList(device.channelCounts.toList()),
                "encodings" to ArrayList(device.encodings.toList()),
                "type" to device.type
            )
        }

        // Only Long and Int are accepted. An Int 7 becomes 7L, while a Short, a Double or a
        // numeric string gives null rather than a conversion.
        @JvmStatic
        fun asLong(v: Any?): Long? = when (v) {
            is Long -> v
            is Int -> v.toLong()
            else -> null
        }

        // Recursively flattens grouped options into [out], wrapping anything that is not a leaf.
        @JvmStatic
        fun flattenInto(option: CredentialOption2, out: ArrayList<Any?>) {
            // Providers add their children in order, so nested groups come out flattened depth
            // first. Leaves add their value, which may be null.
            when (option) {
                is CredentialProvider ->
                    option.options.forEach { flattenInto(it, out) }
                is LeafOption ->
                    out.add(option.value)
                else ->
                    out.add(WrappedOption(option))
            }
        }
    }
}

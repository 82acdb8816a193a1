// Stand-in for cameracontrol.FocusMeteringController, CameraX's FocusMeteringControl (renamed): its focus state,
// completers and scheduled tasks, and the points-to-rectangles step.
package cameracontrol

import android.graphics.Rect
import android.hardware.camera2.params.MeteringRectangle
import android.util.Rational
import futures.FutureCompleter
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

class FocusMeteringController(
    @JvmField val cameraControl: CameraControlHost,
    @JvmField val scheduler: ScheduledExecutorService,
    @JvmField val previewAspectRatio: Rational?,
) {
    @JvmField var isActive = false
    @JvmField var focusResultListener: Any? = null
    @JvmField var cancelResultListener: Any? = null
    @JvmField var runningActionCompleter: FutureCompleter<Any?>? = null
    @JvmField var runningCancelCompleter: FutureCompleter<Any?>? = null
    @JvmField var autoCancelFuture: ScheduledFuture<*>? = null
    @JvmField var timeoutFuture: ScheduledFuture<*>? = null
    @JvmField var afRects: Array<Any?> = EMPTY_RECTANGLES
    @JvmField var aeRects: Array<Any?> = EMPTY_RECTANGLES
    @JvmField var awbRects: Array<Any?> = EMPTY_RECTANGLES
    @JvmField var afTriggered = false
    @JvmField var focusCompleted = false
    @JvmField var focusSuccessful = false
    @JvmField var lastAfState = 0
    @JvmField var focusTimeoutCounter = 0L
    @JvmField var afTriggerCount = 0

    /**
     * Here this only counts calls, whereas CameraX's FocusMeteringControl submits a capture
     * request that starts the AF trigger.
     */
    fun triggerAf(overrideAeMode: Boolean) {
        afTriggerCount++
    }

    /**
     * Up to [maxRegions] of the points, each as a rectangle of its size (a share of the crop region's shorter side)
     * centred on the point in [cropRegion]. Kind (1 AF, 2 AE, 4 AWB) is not used by the mapping.
     */
    fun toMeteringRectangles(
        points: List<MeteringPoint>,
        maxRegions: Int,
        aspectRatio: Rational,
        cropRegion: Rect,
        kind: Int,
    ): List<MeteringRectangle> {
        val out = ArrayList<MeteringRectangle>()
        if (maxRegions <= 0 || points.isEmpty()) return out
        // The aspectRatio argument is ignored here, so points are placed straight into the crop
        // region; CameraX's FocusMeteringControl first maps them through the preview aspect ratio.
        val side = minOf(cropRegion.width(), cropRegion.height())
        for (point in points) {
            if (out.size >= maxRegions) break
            if (point.x < 0f || point.x > 1f || point.y < 0f || point.y > 1f) continue
            val half = (point.size * side / 2).toInt()
            val cx = cropRegion.left + (point.x * cropRegion.width()).toInt()
            val cy = cropRegion.top + (point.y * cropRegion.height()).toInt()
            val left = maxOf(cropRegion.left, cx - half)
            val top = maxOf(cropRegion.top, cy - half)
            val right = minOf(cropRegion.right, cx + half)
            val bottom = minOf(cropRegion.bottom, cy + half)
            if (right > left && bottom > top) {
                out.add(MeteringRectangle(Rect(left, top, right, bottom), MeteringRectangle.METERING_WEIGHT_MAX))
            }
        }
        return out
    }

    companion object {
        @JvmField
        val EMPTY_RECTANGLES: Array<Any?> = arrayOfNulls<MeteringRectangle>(0) as Array<Any?>
    }
}

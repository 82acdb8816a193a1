// Stand-in for cameracore.PollOutcome, CameraX's FocusMeteringAction (renamed): its metering points and auto-cancel.
package cameracore

import cameracontrol.MeteringPoint

class PollOutcome(
    @JvmField val afPoints: List<MeteringPoint>,
    @JvmField val aePoints: List<MeteringPoint>,
    @JvmField val awbPoints: List<MeteringPoint>,
    @JvmField val autoCancelDurationMs: Long,
)

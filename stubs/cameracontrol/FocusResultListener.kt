// Stand-in for cameracontrol.FocusResultListener, FocusMeteringControl's capture-result listener (renamed): the
// controller, whether AF is in auto mode and the session update it waits for.
package cameracontrol

class FocusResultListener(
    @JvmField val controller: FocusMeteringController,
    @JvmField val autoFocus: Boolean,
    @JvmField val sessionUpdateId: Long,
)

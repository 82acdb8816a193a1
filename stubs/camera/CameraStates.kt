// Stand-in for camera.CameraStates, the renamed CameraX Camera2CameraImpl internal states.
package camera

object CameraStates {
    enum class State { INITIALIZED, PENDING_OPEN, OPENING, OPENED, CONFIGURED, CLOSING, REOPENING_QUIRK, REOPENING, RELEASING, RELEASED }

    @JvmStatic
    fun indexOf(state: State): Int = state.ordinal
}

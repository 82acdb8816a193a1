// Stand-in for cameracontrol.EnumOrdinals, an R8 switch map over a CameraX enum (renamed): the state's ordinal.
package cameracontrol

object EnumOrdinals {
    @JvmStatic
    fun ordinalOf(state: Any?): Int = (state as Enum<*>).ordinal
}

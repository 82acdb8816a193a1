// Stand-in for CameraX's UseCaseAttachInfo (renamed): a use case's settings and its attached and active flags.
package camera

class AttachedUseCase(
    @JvmField val sessionSettings: SessionSettings?,
    @JvmField val useCaseSettings: UseCaseSettings?,
    @JvmField val streamSpec: StreamSpecification?,
    @JvmField val extraConfigs: List<*>?,
) {
    @JvmField
    var attached: Boolean = false
    @JvmField
    var active: Boolean = false
}

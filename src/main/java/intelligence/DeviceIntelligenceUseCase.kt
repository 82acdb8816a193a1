package intelligence

/**
 * The optional device-intelligence module, looked up by class name; managerClass is null when
 * the app does not bundle it.
 */
class DeviceIntelligenceUseCase(private val onReady: () -> Unit) {
    val managerClass: Class<*>? = runCatching {
        Class.forName("com.prirador.fusionintelligence.IntelligenceManager")
    }.getOrNull()
}

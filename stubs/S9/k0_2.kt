// Stand-in for S9.k0_2, the measurement service (R8 name): its monitor f, worker g, stored values e and config d.
package S9

class k0_2 {
    @JvmField val f = S_2()
    @JvmField val g = i0_2()
    @JvmField val e = a0_2()
    @JvmField val d = Config()
    @JvmField @Volatile var deepLinksDisabled = false

    /** A config value per app id, else the key's default. */
    class Config {
        @JvmField val values = HashMap<String, Long>()
        fun X(appId: String?, key: B_2.Key): Long = synchronized(values) { values[key.name] } ?: key.defaultValue
    }

    fun a(): Boolean = deepLinksDisabled

    companion object {
        @JvmStatic fun j(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }

        @JvmStatic fun h(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}

// Stand-in for app measurement's consent settings (renamed): a consent string "G1xy" whose character after each
// type's code is 1 when granted (e.g. "G111" grants ad and analytics storage); no string grants all.
package app.profile.diff

class ConsentSettings(@JvmField val source: Int, private val granted: Set<ConsentType>) {
    fun isGranted(type: ConsentType): Boolean = type in granted

    companion object {
        @JvmStatic
        fun parse(source: Int, consent: String?): ConsentSettings {
            if (consent == null) return ConsentSettings(source, ConsentType.values().toSet())
            val granted = ConsentType.values().filter { type ->
                val i = type.ordinal + 2
                consent.length > i && consent[i] == '1'
            }.toSet()
            return ConsentSettings(source, granted)
        }
    }
}

// Stand-in for personalization.PersonalizationListener, Remote Config's personalization listener (renamed): its
// Personalization (the analytics connector provider and the choice ids already logged).
package personalization

class PersonalizationListener(@JvmField val personalization: Personalization) {
    class Personalization(@JvmField val connectorProvider: Any) {
        @JvmField
        val loggedChoiceIds: MutableMap<String, String> = HashMap()
    }
}

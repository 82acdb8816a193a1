// Stand-in for consent.ConsentMigration, Datadog's renamed tracking-consent state as a migration end.
package consent

class ConsentMigration(private val name: String) {
    override fun toString(): String = name
}

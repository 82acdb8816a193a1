// Stand-in for tallador.EventFilter, the renamed Datadog RUM initial-resource identifier: tells whether a
// resource counts as loaded with its view.
package tallador

interface EventFilter {
    fun isInitialResource(context: TallaDorResourceContext): Boolean
}

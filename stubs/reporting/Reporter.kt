// Stand-in for reporting.Reporter, a renamed Datadog time-sync interface: set up once.
package reporting

interface Reporter {
    fun initializeOnce()
}

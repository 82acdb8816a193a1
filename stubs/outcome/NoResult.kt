// Stand-in for outcome.NoResult, Kotlin's Unit (renamed).
package outcome

object NoResult

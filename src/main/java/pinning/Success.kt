/*
 * Holds the body text fetchPins read from a successful response.
 */
package pinning

data class Success(
    val envelope: String
) : FetchOutcome()

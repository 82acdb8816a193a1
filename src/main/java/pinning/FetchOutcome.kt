package pinning

/** Result of fetching the pin manifest envelope. */
sealed class FetchOutcome

/** The manifest URL answered with a non-2xx code. */
class HttpFailure(val code: Int) : FetchOutcome()

/** The manifest could not be fetched at all. */
object NetworkFailure : FetchOutcome()

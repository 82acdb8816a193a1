// Stand-in for results.ResultHolder, a renamed holder of a result.
package results

class ResultHolder(@JvmField val result: Any?) {
    /** The twelve values of CleverTap's network manager lambda, held as the result (a list). */
    constructor(
        eventLogger: Any?, domain: String?, spikyDomain: String?, b: Any?, d: Any?, e: Any?, f: Any?,
        accountId: Any?, accountToken: Any?, sdkVersion: String, logger: Any?, accountId2: Any?,
    ) : this(listOf(eventLogger, domain, spikyDomain, b, d, e, f, accountId, accountToken, sdkVersion, logger, accountId2))
}

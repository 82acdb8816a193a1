package app.auth

import app.model.PollingConfig
import app.onetap.response.PriradorResponse

/** What a silent-network-auth round gives: the responses for the app and, on a fallback, the next polling config. */
class PollOutcome(val config: PollingConfig?, val responses: Array<PriradorResponse>)

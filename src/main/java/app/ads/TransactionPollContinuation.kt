package app.ads

/** The configuration a transaction poll runs with: type only, held by the worker. */
class TransactionPollContinuation

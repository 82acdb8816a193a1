// Stand-in for db.ResultHandler, Tink's renamed engine factory interface: creates a JCA engine for an algorithm
// (with the given provider, or the default lookup when null).
package db

import java.security.Provider

interface ResultHandler {
    fun createAlgorithm(algorithm: String, provider: Provider?): Any
}

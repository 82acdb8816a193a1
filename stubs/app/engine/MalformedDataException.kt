// Stand-in for app.engine.MalformedDataException, Tink's renamed engine factory for Mac (an interface despite its name).
package app.engine

import java.security.Provider

interface MalformedDataException {
    fun createMac(algName: String, provider: Provider?): Any
}

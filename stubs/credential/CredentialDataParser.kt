// Stand-in for credential.CredentialDataParser, a renamed helper whose errorDetails gives the details
// slot of a channel error reply (the slot where ChatDatabaseChannel passes the stack trace).
package credential

object CredentialDataParser {
    @JvmStatic
    fun errorDetails(e: Throwable): Any? = e.stackTraceToString()
}

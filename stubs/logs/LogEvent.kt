// Stand-in for Firebase's log event (renamed): its bytes.
package logs

class LogEvent(val payload: ByteArray)

// Stand-in for f5.g_2, an R8-named event mapper: e(event) gives the event to keep (the event itself unless an
// implementation maps it).
package f5

interface g_2 {
    fun e(event: Any?): Any? = event
}

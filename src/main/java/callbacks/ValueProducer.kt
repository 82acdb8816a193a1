package callbacks

/** Produces the value a future is completed with. */
fun interface ValueProducer {
    fun invoke(): Any?
}

package callbacks

/** A future's outcome: its value or its failure. */
interface ResultCallback {
    fun onSuccess(result: Any?)

    fun onFailure(exception: Throwable)
}

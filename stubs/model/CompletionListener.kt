// Stand-in for model.CompletionListener, a processing engine's completion callback (renamed).
package model

fun interface CompletionListener {
    fun onComplete(result: Any?, error: Exception?)
}

package app.task

import android.util.Log

/** The ads SDK's crash reporter: reports a failure under its source. */
class ResolveLambda {
    class Reporter {
        fun report(source: String, throwable: Throwable) {
            Log.e("Ads", source, throwable)
        }
    }

    @JvmField
    val reporter = Reporter()

    companion object {
        @JvmField
        val shared = ResolveLambda()
    }
}

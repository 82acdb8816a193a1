package app.task

import android.util.Log

/** The ads SDK's crash reporter: reports a failure under its source. */
class ResolveLambda {
    class Reporter {
        val reported = ArrayList<Pair<String, Throwable>>()

        fun report(source: String, throwable: Throwable) {
            synchronized(reported) { reported.add(source to throwable) }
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

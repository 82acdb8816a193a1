// Stand-in for handlers.BaseHandler, a renamed ads SDK Handler: every message passes through dispatch().
package handlers

import android.os.Handler
import android.os.Looper
import android.os.Message

open class BaseHandler(looper: Looper, val type: Int) : Handler(looper) {
    open fun dispatch(message: Message) {
        super.dispatchMessage(message)
    }

    override fun dispatchMessage(msg: Message) {
        dispatch(msg)
    }
}

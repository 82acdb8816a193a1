// Stand-in for vd.h_2, Mixpanel's (R8-named) message queue: b the worker that takes messages.
package vd

import android.os.Message

class h_2 {
    @JvmField
    val b: Worker = Worker()

    /** Holds the messages given to it, in order. */
    class Worker {
        @JvmField
        val messages: MutableList<Message> = ArrayList()

        fun b(message: Message) {
            synchronized(messages) { messages.add(Message.obtain(message)) }
        }
    }
}

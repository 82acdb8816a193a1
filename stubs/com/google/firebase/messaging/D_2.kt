// Stand-in for com.google.firebase.messaging.D_2, R8-merged Firebase runnables: kind 19 runs an App Check refresh.
package com.google.firebase.messaging

class D_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 19) (target as pb.f_2).b()
    }
}

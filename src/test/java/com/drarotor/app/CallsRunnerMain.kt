package com.drarotor.app

import android.os.Looper
import fenbelor.FenbeLorServer
import io.flutter.CallsRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** README's start command: mvn test -Dtest=CallsRunnerMain -Dcalls=FILE (not part of the test run). */
@RunWith(RobolectricTestRunner::class)
class CallsRunnerMain {
    @Test
    fun run() {
        val path = System.getProperty("calls")
        require(!path.isNullOrBlank() && path != "\${calls}") { "give -Dcalls=FILE" }
        val app = AppHarness().apply { printStartedActivities = true }
        // The FenbeLor stand-in, with the client key the example calls use.
        val fenbelor = FenbeLorServer.start(app.activity.packageName).useFor(app.activity).apply { addKey("demo-key", "demo-secret") }
        app.runner.runFile(path)
        print(app.output.toString())
        fenbelor.awaitQuiet { shadowOf(Looper.getMainLooper()).idle() }
        fenbelor.received.forEach { println("fenbelor stand-in received ${it.path} (signed by ${it.keyId}): ${it.body}") }
        app.controller.pause().stop().destroy()
        app.relay.stop()
        fenbelor.stop()
    }
}

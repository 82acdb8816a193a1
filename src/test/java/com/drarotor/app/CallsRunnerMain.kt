package com.drarotor.app

import io.flutter.CallsRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** README's start command: mvn test -Dtest=CallsRunnerMain -Dcalls=FILE (not part of the test run). */
@RunWith(RobolectricTestRunner::class)
class CallsRunnerMain {
    @Test
    fun run() {
        val path = System.getProperty("calls")
        require(!path.isNullOrBlank() && path != "\${calls}") { "give -Dcalls=FILE" }
        val app = AppHarness()
        app.runner.runFile(path)
        print(app.output.toString())
        app.controller.pause().stop().destroy()
        app.relay.stop()
    }
}

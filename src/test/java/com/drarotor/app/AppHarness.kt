package com.drarotor.app

import android.content.Intent
import android.os.Looper
import io.flutter.CallsRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Starts MainActivity under Robolectric (MainApplication comes from the manifest) and plays Dart. */
class AppHarness {
    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()
    val output = ByteArrayOutputStream()
    private val hooks = HashMap<String, (Any?) -> Unit>()

    init {
        hooks["intent"] = { controller.newIntent(it as Intent) }
    }

    fun addHook(name: String, hook: (Any?) -> Unit) = hooks.put(name, hook)

    val runner = CallsRunner(activity.flutterEngine!!.dartExecutor, hooks, { shadowOf(Looper.getMainLooper()).idle() },
        PrintStream(output, true))

    /** Runs one calls-file line and returns the reply envelope. */
    fun line(json: String): Any? = runner.runLine(json)

    /** The value of a ["success", value] reply, or fails with the reply. */
    fun ok(json: String): Any? {
        val reply = line(json)
        check(reply is List<*> && reply[0] == "success") { "not a success: $reply\n$output" }
        return reply[1]
    }
}

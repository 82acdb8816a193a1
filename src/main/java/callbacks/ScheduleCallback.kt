package callbacks

/** Told once whether scheduling an event failed (the exception) or succeeded (null). */
fun interface ScheduleCallback {
    fun onSchedule(error: Exception?)
}

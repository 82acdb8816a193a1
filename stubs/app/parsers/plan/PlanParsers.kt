// Stand-in for app.parsers.plan.PlanParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.plan

import com.google.gson.JsonObject

object PlanParsers {
    @JvmStatic
    fun parseSessionPlan(value: String): String = value
}

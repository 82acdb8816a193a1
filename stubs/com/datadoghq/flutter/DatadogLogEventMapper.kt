// Stand-in for the Datadog Flutter plugin's log event mapper: a(mapper, event) maps a log event (null drops it).
package com.datadoghq.flutter

import G6.o_2

class DatadogLogEventMapper(private val map: (o_2) -> Any?) {
    companion object {
        @JvmStatic
        fun a(mapper: DatadogLogEventMapper, event: o_2): Any? = mapper.map(event)
    }
}

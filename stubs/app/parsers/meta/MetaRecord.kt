// Stand-in for app.parsers.meta.MetaRecord, the renamed Datadog RUM `_dd` record a listener receives.
package app.parsers.meta

import com.google.gson.JsonObject

class MetaRecord(val dd: JsonObject)

// Stand-in for app.database.EventDatabaseHelper, the renamed Datadog SDK core a feature is started with.
package app.database

open class EventDatabaseHelper

// Stand-in for entries.JsonEntry, a renamed key/value entry written into a JSON object.
package entries

class JsonEntry(val key: String, val value: Any?)

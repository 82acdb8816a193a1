// Stand-in for app.filter.FileFilter, the renamed Datadog batch-file record filter: the record type read.
package app.filter

class FileFilter(val type: String, val extra: Any?)

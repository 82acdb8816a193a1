// Stand-in for writers.EntryWriter, an R8-merged lambda (kind kept) that gives the value an entry writes.
package writers

import entries.JsonEntry

class EntryWriter(private val entry: JsonEntry, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = entry.value
}

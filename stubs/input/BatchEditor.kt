// Stand-in for input.BatchEditor, a renamed input-connection batch-edit interface: edits between begin and
// end are reported as one.
package input

interface BatchEditor {
    fun beginBatchEdit()

    fun endBatchEdit()
}

// Stand-in for an R8-merged media runnable (renamed), built as (output, kind): closes the output.
package media

import surface.ProcessorOutput

class MultiRunnable(private val output: ProcessorOutput, private val kind: Int) : Runnable {
    override fun run() {
        output.close()
    }
}

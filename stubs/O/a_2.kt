// Stand-in for O.a_2, the R8 name of CameraX's AsyncFunction.
package O

import com.google.common.util.concurrent.ListenableFuture

interface a_2<I, R> {
    fun apply(input: I): ListenableFuture<R>
}

// Stand-in for androidx.credentials' ResponseUtils: its R8 lambda hands an error to the callback on the executor.
package androidx.credentials.playservices.controllers

import java.util.concurrent.Executor

class ResponseUtils {
    companion object {
        @JvmStatic
        fun `$r8$lambda$Y1y08ow1t71qyW_X_seA_tVzVBA`(executor: Executor, callback: R0.n_2, error: S0.g_2) =
            executor.execute { callback.c(error) }
    }
}

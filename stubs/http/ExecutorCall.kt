// Stand-in for http.ExecutorCall, the renamed Retrofit call that delivers callbacks on an executor.
package http

import java.util.concurrent.Executor

class ExecutorCall(@JvmField val callbackExecutor: Executor)

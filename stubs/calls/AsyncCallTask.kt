// Stand-in for calls.AsyncCallTask, Retrofit's ExecutorCallbackCall (renamed): the call it delivers for.
package calls

class AsyncCallTask(@JvmField val call: Any)

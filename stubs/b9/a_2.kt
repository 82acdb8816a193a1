// Stand-in for b9.a_2, the Mobile Ads QueryInfoGenerationCallback (R8-named): told the query info or the failure.
package b9

open class a_2 {
    open fun onSuccess(queryInfo: Any?) {}

    open fun onFailure(error: String?) {}
}

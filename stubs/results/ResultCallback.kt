// Stand-in for results.ResultCallback, the renamed Pigeon reply callback of the google_sign_in plugin.
package results

interface ResultCallback {
    fun reply(result: Any?)
}

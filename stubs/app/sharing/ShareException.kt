// Stand-in for app.sharing.ShareException, the Facebook SDK's renamed FacebookException for sharing.
package app.sharing

class ShareException(message: String) : RuntimeException(message)

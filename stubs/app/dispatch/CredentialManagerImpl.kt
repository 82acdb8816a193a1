// Stand-in for app.dispatch.CredentialManagerImpl, a renamed share-plus lambda: the activity (may be null) and context.
package app.dispatch

class CredentialManagerImpl(@JvmField val activity: Any?, @JvmField val context: Any?)

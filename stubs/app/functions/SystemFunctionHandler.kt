// Stand-in for app.functions.SystemFunctionHandler, CleverTap's renamed system-function presenter: the
// host it acts through and which system function (0 open URL, 1 app rating, 2 push permission) it presents.
package app.functions

import app.dispatch.CredentialManagerImpl

class SystemFunctionHandler(val host: CredentialManagerImpl, val index: Int)

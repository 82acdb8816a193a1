// Stand-in for app.menu.GetCredentialResult, a renamed library interface with an error code and a name.
package app.menu

interface GetCredentialResult {
    val errorCode: Int
    val name: String
}

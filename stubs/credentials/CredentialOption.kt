// Stand-in for credentials.CredentialOption, the renamed androidx.credentials CredentialOption: the parent of
// the options a get-credential request carries.
package credentials

abstract class CredentialOption

// Stand-in for options.CredentialProvider, androidx.credentials' grouped option (renamed): the options it holds.
package options

class CredentialProvider(@JvmField val options: List<CredentialOption2>) : CredentialOption2()

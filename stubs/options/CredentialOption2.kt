// Stand-in for options.CredentialOption2, androidx.credentials' credential option (renamed): a plain option.
package options

open class CredentialOption2

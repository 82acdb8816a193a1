// Stand-in for wrappers.WrappedOption, androidx.credentials' wrapper of an option that is not a leaf (renamed).
package wrappers

import options.CredentialOption2

class WrappedOption(@JvmField val option: CredentialOption2)

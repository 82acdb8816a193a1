// Stand-in for wrappers.LeafOption, androidx.credentials' plain option (renamed): the value it carries.
package wrappers

import options.CredentialOption2

class LeafOption(@JvmField val value: Any?) : CredentialOption2()

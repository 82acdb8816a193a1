// Stand-in for R0.w_2, androidx.credentials' (R8-named) GetCredentialRequest: its credential options.
package R0

class w_2(@JvmField val credentialOptions: List<Any>)

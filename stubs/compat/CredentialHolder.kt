// Stand-in for a context holder of a broadcast-watching helper (renamed).
package compat

import android.content.Context

class CredentialHolder(@JvmField val context: Context)

package share

import android.os.Bundle

/** The parameters of a share dialog, in the current and the legacy form. */
interface ShareParametersProvider {
    fun getParameters(): Bundle?

    fun getLegacyParameters(): Bundle?
}

/*
 * Abstract base whose constructor takes a data Bundle and a type string but stores neither.
 */
package credentials

import android.os.Bundle

abstract class CredentialRequest(
    data: Bundle,
    type: String,
)

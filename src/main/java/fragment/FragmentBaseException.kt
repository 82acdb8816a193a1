package fragment

import androidx.fragment.app.Fragment

/**
 * Unchecked, so callers need no throws declaration; subclasses build the message.
 */
abstract class FragmentBaseException(
    /** The fragment associated with this exception. */
    val fragment: Fragment,
    message: String?
) : RuntimeException(message)

package fragment

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Only kind 1 gives the not-a-FragmentContainerView message; every other value gives the
 * <fragment> tag message.
 */
class FragmentContainerException : FragmentBaseException {
    /**
     * The container view associated with this exception.
     */
    val container: ViewGroup?

    // kind 1: the container is not a FragmentContainerView; any other value: added through the <fragment> tag
    constructor(
        fragment: Fragment,
        container: ViewGroup?,
        kind: Int
    ) : super(
        fragment,
        if (kind == 1) {
            ("Attempting to add fragment " + fragment + " to container " + container
                    + " which is not a FragmentContainerView")
        } else {
            ("Attempting to use <fragment> tag to add fragment " + fragment
                    + " to container " + container)
        }
    ) {
        // May be null; the message then shows "null" for it.
        this.container = container
    }
}

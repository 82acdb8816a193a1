package login

import android.app.Activity
import dialogs.OneTapDialog
import java.lang.ref.WeakReference

/** The activity the OneTap contacts dialog opens on, and the dialog open on it (held weakly). */
class OneTapController(@JvmField val activity: Activity) {
    @JvmField var dialogRef: WeakReference<OneTapDialog>? = null
}

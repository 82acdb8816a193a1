package app.ui.player

import android.view.View

/** The expand and close buttons of a media control layout, where it has them. */
class ControlsHolder(@JvmField var expandButton: View?, @JvmField var closeButton: View?)

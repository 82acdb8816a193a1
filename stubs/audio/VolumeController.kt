// Stand-in for audio.VolumeController, a renamed media plugin helper: the activity whose volume stream it sets.
package audio

import android.app.Activity

class VolumeController(var activity: Activity?)

// Stand-in for activityhooks.ActivityListener, a renamed library callback that receives an activity.
package activityhooks

import android.app.Activity

interface ActivityListener {
    fun onActivity(activity: Activity)
}

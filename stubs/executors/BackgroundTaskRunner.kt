// Stand-in for executors.BackgroundTaskRunner, a renamed ads SDK runner: the executor it runs on and the
// value it works for.
package executors

import com.google.android.gms.internal.ads.Se_2

class BackgroundTaskRunner(val executor: Se_2, val value: Any?)

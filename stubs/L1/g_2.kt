// Stand-in for media3's AnalyticsCollector (R8 name): told of each load event.
package L1

import a2.A_2
import a2.I_2

interface g_2 {
    fun a(windowIndex: Int, periodId: I_2?, loadData: A_2, loadInfo: X1.g_2, kind: Int)
}

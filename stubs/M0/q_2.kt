// Stand-in for M0.q_2, the R8 name of androidx.core's MenuProvider: a(item) tells whether it handled a menu item.
package M0

import android.view.MenuItem

interface q_2 {
    fun a(item: MenuItem): Boolean = false
}

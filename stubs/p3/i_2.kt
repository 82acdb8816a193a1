// Stand-in for p3.i_2, the R8 name of androidx.core's InputConnectionCompat.OnCommitContentListener.
package p3

import android.os.Bundle

interface i_2 {
    fun b(inputContentInfo: tc.c_2, flags: Int, opts: Bundle?): Boolean
}

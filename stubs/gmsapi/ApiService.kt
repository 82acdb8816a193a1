// Stand-in for a Play services service proxy (renamed).
package gmsapi

import android.os.IBinder
import ipc.BaseProxy

class ApiService(remote: IBinder, descriptor: String) : BaseProxy(remote, descriptor)

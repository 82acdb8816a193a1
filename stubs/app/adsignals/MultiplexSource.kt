// Stand-in for a renamed Mobile Ads query-info source: the context it works in.
package app.adsignals

import android.content.Context

class MultiplexSource(@JvmField val target: Context)

// Stand-in for fonts.JsonMerger, EmojiCompat's initializer (renamed): its application context.
package fonts

import android.content.Context

class JsonMerger(@JvmField val appContext: Context?)

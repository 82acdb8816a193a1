// Stand-in for CleverTap's CTInboxMessage (the CleverTap AAR is kept off the class path; the code reads the R8 field p, the message type): its type, title and text.
package com.clevertap.android.sdk.inbox

class CTInboxMessage(@JvmField val p: CTInboxMessageType, @JvmField val title: String?, @JvmField val message: String?)

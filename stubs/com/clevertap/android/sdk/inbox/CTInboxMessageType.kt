// Stand-in for CleverTap's CTInboxMessageType: the four inbox layouts.
package com.clevertap.android.sdk.inbox

enum class CTInboxMessageType { SimpleMessage, IconMessage, CarouselMessage, CarouselImageMessage }

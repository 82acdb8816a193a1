package app.onetap.response

/** The intent's token, asId, uid and timer settings, under the name the intent code uses. */
typealias TokenAsIdUidTimerSettings = TokenAsIdUIdAndTimerSettings

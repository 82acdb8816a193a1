package app.utils

/** The JSON key annotation under the name the pinning model uses. */
typealias JsonKeyName = annotations.JsonKeyName

package logging

/** Where a plain SDK event comes from. */
enum class LogSource {
    SDK
}

package app.auth

/** Submits an OTP (or an auto-read one) for the running transaction. */
internal typealias OtpVerifier = AuthRequestLauncher

package app.data

/** The result of an intent request, under the name the flow coroutines use. */
typealias AuthSession = app.auth.PostIntentUseCaseResponse

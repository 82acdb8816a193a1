// Stand-in for app.signin.ResolveContinuation, the renamed type under which the google_sign_in plugin
// hands itself to its message handlers.
package app.signin

interface ResolveContinuation

// Stand-in for metrics.AppProcessState, Firebase Performance's ApplicationProcessState (renamed).
package metrics

enum class AppProcessState { APPLICATION_PROCESS_STATE_UNKNOWN, FOREGROUND, BACKGROUND, FOREGROUND_BACKGROUND }

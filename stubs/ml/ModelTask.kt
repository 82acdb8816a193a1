// Stand-in for ml.ModelTask, the Facebook SDK's on-device model tasks (renamed).
package ml

enum class ModelTask { MTML_APP_EVENT_PREDICTION }

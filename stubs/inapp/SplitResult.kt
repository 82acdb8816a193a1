// Stand-in for CleverTap's in-app split (renamed): the messages to show now and the delayed ones.
package inapp

data class SplitResult(val immediate: List<org.json.JSONObject>, val delayed: List<org.json.JSONObject>)

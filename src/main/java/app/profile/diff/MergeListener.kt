package app.profile.diff

/** Merges one JSON object into another. */
interface MergeListener {
    fun mergeObjects(target: org.json.JSONObject, source: org.json.JSONObject)
}

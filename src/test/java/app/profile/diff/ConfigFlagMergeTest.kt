/*
 * Checks how ConfigFlag.DEFAULT_ENABLED merges a source value into a target JSONObject when the
 * source carries the delete marker string. mergeKey takes the target, the key, the source value,
 * the change path, a change map and a MergeCallback. The tests read back both the target and the
 * recorded ChangeEntry values.
 */
package app.profile.diff

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigFlagMergeTest {
    @Test
    fun deleteMarkerRemovesAScalarOrAnObjectAndRecordsTheOldValues() {
        val target = JSONObject("""{"name":"Ann","age":30,"address":{"city":"Oslo"}}""")
        val changes = HashMap<String, ChangeEntry>()
        ConfigFlag.DEFAULT_ENABLED.mergeKey(target, "age", "__CLEVERTAP_DELETE__", "age", changes, MergeCallback(ConfigFlag.DEFAULT_ENABLED, 1))
        assertFalse(target.has("age"))
        assertEquals(ChangeEntry(30, null), changes["age"])
        ConfigFlag.DEFAULT_ENABLED.mergeKey(target, "address", "__CLEVERTAP_DELETE__", "address", changes, MergeCallback(ConfigFlag.DEFAULT_ENABLED, 1))
        assertFalse(target.has("address"))
        // Deleting an object records each nested value under its dotted path, here address.city,
        // rather than one entry for address.
        assertEquals(ChangeEntry("Oslo", null), changes["address.city"])
    }

    @Test
    fun arrayDeleteMarkersRemoveScalarsFromTheLastIndexDown() {
        val target = JSONObject("""{"tags":["a","b","c","d"]}""")
        val changes = HashMap<String, ChangeEntry>()
        // The markers sit at indices 0 and 2. Removing index 2 first turns a,b,c,d into a,b,d,
        // then removing index 0 leaves b,d. The x at index 1 does not replace b.
        val source = org.json.JSONArray("""["__CLEVERTAP_DELETE__","x","__CLEVERTAP_DELETE__"]""")
        ConfigFlag.DEFAULT_ENABLED.mergeKey(target, "tags", source, "tags", changes, MergeCallback(ConfigFlag.DEFAULT_ENABLED, 1))
        assertEquals("""["b","d"]""", target.getJSONArray("tags").toString())
        assertEquals(ChangeEntry(listOf("a", "b", "c", "d"), listOf("b", "d")), changes["tags"])
    }

    @Test
    fun nestedObjectsMergeKeyByKeyAndAnEmptiedObjectIsDropped() {
        val target = JSONObject("""{"address":{"city":"Oslo"}}""")
        // Deleting city leaves address empty, and the merge then drops address itself.
        ConfigFlag.DEFAULT_ENABLED.mergeObjects(target, JSONObject("""{"address":{"city":"__CLEVERTAP_DELETE__"}}"""))
        assertFalse(target.has("address"))
    }
}

/*
 * Exercises ConfigFlag2.applyOperation one key at a time against a JSONObject profile, checking
 * both the mutated profile and the ChangeEntry(old, new) recorded under the key. Every call goes
 * through the apply helper. The helper passes the key again as the change path, supplies a differ
 * whose diff does nothing, and uses a fresh ordered map, so each result holds only that one
 * operation's entries while the profile object is shared across the calls of a test.
 */
package app.profile.diff

import changes.ChangeEntry
import changes.ProfileOperation
import diff.JsonDiffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigFlag2OperationTest {
    private val differ = object : JsonDiffer {
        override fun diff(target: JSONObject, source: JSONObject, path: String, changes: MutableMap<String?, ChangeEntry?>) {}
    }
    private val ops = ConfigFlag2(26)

    /**
     * Returns only this call's changes; assertions index the result by key, and an empty map means
     * the operation recorded nothing.
     */
    private fun apply(target: JSONObject, key: String, value: Any?, op: ProfileOperation): Map<String?, ChangeEntry?> {
        val changes = LinkedHashMap<String?, ChangeEntry?>()
        ops.applyOperation(target, key, value, key, changes, op, differ)
        return changes
    }

    @Test
    fun incrementAndDecrementOfAMissingKeyStartFromTheOperandOrItsNegation() {
        val profile = JSONObject()
        assertEquals(ChangeEntry(null, 5), apply(profile, "score", 5, ProfileOperation.INCREMENT)["score"])
        assertEquals(ChangeEntry(null, -3), apply(profile, "debt", 3, ProfileOperation.DECREMENT)["debt"])
        assertEquals(-3, profile.get("debt"))
        // A string operand with INCREMENT on the absent key x records nothing.
        assertEquals(emptyMap<String?, ChangeEntry?>(), apply(profile, "x", "a", ProfileOperation.INCREMENT))
    }

    @Test
    fun numbersAddAndSubtractAndAnUnchangedValueRecordsNothing() {
        val profile = JSONObject("""{"score":10,"name":"Ann"}""")
        assertEquals(ChangeEntry(10, 12), apply(profile, "score", 2, ProfileOperation.INCREMENT)["score"])
        // Starts from the 12 that the previous step left: 12 - 5 = 7.
        assertEquals(ChangeEntry(12, 7), apply(profile, "score", 5, ProfileOperation.DECREMENT)["score"])
        assertEquals(emptyMap<String?, ChangeEntry?>(), apply(profile, "name", "Ann", ProfileOperation.REPLACE))
        assertEquals(ChangeEntry("Ann", "__CLEVERTAP_GET__"), apply(profile, "name", null, ProfileOperation.GET)["name"])
    }

    @Test
    fun arrayAddAppendsStringsAndArrayRemoveDropsEveryMatch() {
        val profile = JSONObject("""{"tags":["a","b","a"]}""")
        // Only the string c lands in the array; the number 1 in the operand is skipped, as the
        // next check shows.
        apply(profile, "tags", org.json.JSONArray("""["c",1]"""), ProfileOperation.ARRAY_ADD)
        assertEquals("""["a","b","a","c"]""", profile.getJSONArray("tags").toString())
        val changes = apply(profile, "tags", org.json.JSONArray("""["a"]"""), ProfileOperation.ARRAY_REMOVE)
        assertEquals("""["b","c"]""", profile.getJSONArray("tags").toString())
        assertEquals(ChangeEntry(listOf("a", "b", "a", "c"), listOf("b", "c")), changes["tags"])
        assertFalse(apply(JSONObject(), "tags", org.json.JSONArray("""["a"]"""), ProfileOperation.ARRAY_REMOVE).isNotEmpty())
    }
}

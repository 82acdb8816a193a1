/*
 * Wraps a batch identifier string, with equality and hashing defined by the string alone.
 */
package app.persistence

class BatchId(val value: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BatchId) {
            return false
        }
        if (value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "BatchId(id=$value)"
    }
}

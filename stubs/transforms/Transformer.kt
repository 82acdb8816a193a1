// Stand-in for transforms.Transformer, a renamed value transform over Long.
package transforms

interface Transformer {
    fun transform(value: Long): Long
}

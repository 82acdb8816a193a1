// Stand-in for a string helper (renamed): the message with the number appended.
package textutil

object HashCombiner {
    @JvmStatic
    fun concatInt(value: Int, message: String, builder: StringBuilder): String = builder.append(message).append(value).toString()
}

/*
 * Subclass of sg.d_2 built from a message; both constructors pass only the message to the
 * superclass.
 */
package yg

internal class d_2 : sg.d_2 {
    constructor(message: String) : super(message)

    constructor(message: String, kind: Int) : super(message)
}

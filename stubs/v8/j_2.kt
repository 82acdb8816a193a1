// Stand-in for v8.j_2, a Dagger component of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: its provider fields.
package v8

class j_2 {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
}

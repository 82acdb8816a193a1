// Stand-in for v8.m_2, a Dagger factory of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: a is its one instance.
package v8

class m_2 private constructor() {
    companion object {
        @JvmField
        val a = m_2()
    }
}

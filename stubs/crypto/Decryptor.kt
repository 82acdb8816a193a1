// Stand-in for crypto.Decryptor, CleverTap's renamed CryptHandler: decrypts stored text.
package crypto

interface Decryptor {
    fun decrypt(data: String): String
}

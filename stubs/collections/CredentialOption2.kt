// Stand-in for collections.CredentialOption2, a plugin's result map class (renamed): a plain hash map.
package collections

class CredentialOption2 : java.util.HashMap<String, Any?>()

// Stand-in for CleverTap's identity-keys repository (renamed): the profile keys that identify a user.
package app.identifiers

class IdentitySource(@JvmField val keys: Set<String>)

package app.utils

import pinning.HexCodec

/**
 * Keeps the manifest entries of hosts the SDK knows (the hosts of [HexCodec.pinsByHost]), in
 * their input order.
 */
fun Map<String, List<String>>.filterToKnownKeys(): Map<String, List<String>> {
    val known = HexCodec.pinsByHost.value
    return filterKeys { it in known }
}

/**
 * One list per host: this map's pins followed by the other map's; hosts keep first-seen order.
 */
fun Map<String, List<String>>.mergeListValuesByKey(second: Map<String, List<String>>): Map<String, List<String>> {
    val keys = (this.keys + second.keys).toSet()
    return keys.associateWith { (this[it] ?: emptyList()) + (second[it] ?: emptyList()) }
}

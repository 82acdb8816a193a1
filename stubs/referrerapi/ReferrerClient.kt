// Stand-in for the Play install referrer client (renamed): the referrer it read.
package referrerapi

class ReferrerClient(@JvmField val referrer: String?)

// Stand-in for kh.n_2, the R8 name of retrofit2.HttpException: a response that was not a 2xx.
package kh

class n_2(@JvmField val response: P_2<*>) : RuntimeException("HTTP ${response.a.code}")

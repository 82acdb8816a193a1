// Stand-in for vd.f_2, Mixpanel's (R8-named) distinct-id update: the id and the project token.
package vd

class f_2(@JvmField val distinctId: String?, @JvmField val token: String)

// Stand-in for Mixpanel's identify message (renamed): the distinct id and the instance it is for.
package app.analytics

class IdentifyPayload(@JvmField val distinctId: String, @JvmField val instanceToken: String)

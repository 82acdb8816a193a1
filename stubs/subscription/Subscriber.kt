// Stand-in for subscription.Subscriber, a renamed Datadog subscriber interface (only held).
package subscription

interface Subscriber

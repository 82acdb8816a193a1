// Stand-in for consent.ConsentStatus, the renamed Datadog tracking-consent enum.
package consent

enum class ConsentStatus { GRANTED, NOT_GRANTED, PENDING }

// Stand-in for app measurement's consent type (renamed).
package app.profile.diff

enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE }

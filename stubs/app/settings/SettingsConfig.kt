// Stand-in for app.settings.SettingsConfig, Datadog's renamed build-info holder: whether the platform has locale
// lists (API 24 and up).
package app.settings

class SettingsConfig(@JvmField val supportsLocaleList: Boolean)

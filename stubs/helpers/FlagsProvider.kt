// Stand-in for helpers.FlagsProvider, CleverTap's analytics manager as the feature flags take it (renamed; passed on only).
package helpers

class FlagsProvider

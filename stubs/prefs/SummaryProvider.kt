// Stand-in for androidx Preference.SummaryProvider (renamed): the served interface itself.
package prefs

import androidx.preference.Preference

typealias SummaryProvider = Preference.SummaryProvider<Preference>

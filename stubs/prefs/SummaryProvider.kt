// Stand-in for androidx Preference.SummaryProvider (renamed).
package prefs

import androidx.preference.Preference

interface SummaryProvider {
    fun provideSummary(preference: Preference): CharSequence?
}

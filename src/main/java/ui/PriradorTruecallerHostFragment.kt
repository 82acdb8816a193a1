package ui

import android.app.DialogFragment

/** The dialog that hosts the Truecaller consent screen over the app. */
@Suppress("DEPRECATION")
class PriradorTruecallerHostFragment : DialogFragment()

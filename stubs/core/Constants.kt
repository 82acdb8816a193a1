// Stand-in for core.Constants, CleverTap's constants (renamed): the profile keys holding personal data.
package core

object Constants {
    @JvmField val piiDBKeys: List<String> = listOf("Name", "Email", "Education", "Married", "DOB", "Gender", "Phone", "Age")
}

// Stand-in for androidx.core's SupportMenuItem (renamed): a MenuItem.
package menucompat

interface CompatMenuItem : android.view.MenuItem

// Stand-in for app.bridge3.LibraryEntry, a renamed native-library loader's zip entry holder: the APK and its entry.
package app.bridge3

import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class LibraryEntry {
    @JvmField var primary: ZipFile? = null
    @JvmField var secondary: ZipEntry? = null
}

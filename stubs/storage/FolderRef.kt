// Stand-in for storage.FolderRef, Datadog's renamed storage folder: its directory.
package storage

import java.io.File

class FolderRef(@JvmField val directory: File)

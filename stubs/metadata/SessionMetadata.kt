// Stand-in for metadata.SessionMetadata, Crashlytics' user metadata (renamed): its store and the user id.
package metadata

import java.util.concurrent.atomic.AtomicMarkableReference
import persist.MetadataStore

class SessionMetadata(@JvmField val store: MetadataStore) {
    @JvmField val userIdRef = AtomicMarkableReference<String?>(null, false)
}

package pinning

import okhttp3.CertificatePinner
import java.util.concurrent.atomic.AtomicReference

// Holds the current pins per host together with the pinner built from them.
class PinStore {
    /**
     * Starts with the default pinner and no pins, so no host is pinned until updatePins runs.
     */
    val snapshot = AtomicReference(Snapshot(emptyMap(), CertificatePinner.DEFAULT))

    fun updatePins(hostToPins: Map<String, List<String>>) {
        val builder = CertificatePinner.Builder()

        for ((hostname, pins) in hostToPins) {
            for (pin in pins) {
                builder.add(hostname, pin)
            }
        }

        // Pinner and pin map are swapped in one set, so readers never see one without the other.
        this.snapshot.set(Snapshot(hostToPins, builder.build()))
    }
}

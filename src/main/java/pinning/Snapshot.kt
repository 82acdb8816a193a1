package pinning

import okhttp3.CertificatePinner

// A snapshot of the pins for a specific point in time. Keeps track
// of both the active pin list and the underlying Square pinner for enforcement.
data class Snapshot(val pins: Map<String, List<String>>, val inner: CertificatePinner)

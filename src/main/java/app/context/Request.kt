package app.context

/**
 * Client request data.
 */
internal data class Request(
    /** Request id */
    val id: String,

    /** Specific description for the request */
    val description: String,

    /** The URL of the request */
    val url: String,

    /** Map of custom headers */
    val headers: Map<String, String>,

    /** Payload body */
    val body: ByteArray,

    /** The type of payload */
    val contentType: String
)

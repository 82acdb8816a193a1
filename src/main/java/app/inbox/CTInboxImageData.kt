package app.inbox

/**
 * Represents image data for the inbox, including the URL and content description.
 *
 * @property url The URL of the image.
 * @property contentDescription A textual description of the image content.
 */

data class CTInboxImageData(val url: String, val contentDescription: String)

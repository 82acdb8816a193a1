// Stand-in for app.media.*, the renamed media types of the visual-media picker contract.
package app.media

interface VisualMediaType

class ImageInput : VisualMediaType

class VideoInput : VisualMediaType

class ImageAndVideoInput : VisualMediaType

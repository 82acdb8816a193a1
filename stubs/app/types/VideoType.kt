// Stand-in for app.types.VideoType, a renamed ads enum looked up by its value (one entry; the callers show no other values).
package app.types

enum class VideoType(@JvmField val value: String) { VIDEO_TYPE("video_type") }

// Stand-in for model.MediaKind, CleverTap's in-app media kind (renamed).
package model

enum class MediaKind { IMAGE, ANIMATED, VIDEO }

// Stand-in for imaging.ScaleType, a renamed image scale-type enum (the platform ImageView's scale types).
package imaging

enum class ScaleType { MATRIX, FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER, CENTER_CROP, CENTER_INSIDE }

// Stand-in for Hb.u0_2, EmojiCompat's metadata-loader callback under its R8 name: the role app.util.AppUtils plays
// (onRecord with the loaded metadata, onFailure), which TaskRunnable kind 14 hands the loaded fonts to.
package Hb

typealias u0_2 = app.util.AppUtils

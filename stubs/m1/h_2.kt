// Stand-in for m1.h_2, EmojiCompat's MetadataRepoLoader under its R8 name: a() loads the metadata for the callback.
package m1

interface h_2 {
    fun a(u0: Hb.u0_2)
}

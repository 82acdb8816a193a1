// Stand-in for fontloading.MetadataLoader, EmojiCompat's MetadataRepoLoader (renamed).
package fontloading

interface MetadataLoader {
    fun load(callback: LoaderCallback)
}

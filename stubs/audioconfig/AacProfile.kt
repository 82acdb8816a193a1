// Stand-in for audioconfig.AacProfile, the record plugin's AAC profile choice (renamed).
package audioconfig

enum class AacProfile { AacLc, AacEld, AacHe }

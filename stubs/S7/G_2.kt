// Stand-in for S7.G_2, the Facebook SDK's gaming dialog names under their R8 name (a: the name).
package S7

enum class G_2(@JvmField val a: String) { TOURNAMENT_SHARE_DIALOG("share_tournament"), TOURNAMENT_JOIN_DIALOG("join_tournament") }

// Stand-in for model.SlideEdge, CleverTap's in-app slide edge (renamed), in the order the transition reads them.
package model

enum class SlideEdge { END, START, BOTTOM, TOP }

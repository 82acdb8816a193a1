// Stand-in for CleverTap's profile change (renamed): the old and new value, the same class as app.profile.diff's.
package changes

typealias ChangeEntry = app.profile.diff.ChangeEntry

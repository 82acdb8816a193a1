// Stand-in for NotificationCompat.DecoratedCustomViewStyle (renamed): a style marker.
package notification

class DecoratedStyle

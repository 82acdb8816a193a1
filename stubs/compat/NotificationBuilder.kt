// Stand-in for NotificationCompat.Builder under a second renamed name: the same builder as notification.NotificationBuilder.
package compat

typealias NotificationBuilder = notification.NotificationBuilder

// Stand-in for app.menu.MediaPeriodId, media3's renamed MediaPeriodId (type only).
package app.menu

class MediaPeriodId

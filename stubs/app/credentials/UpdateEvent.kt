// Stand-in for app.credentials.UpdateEvent, a renamed credential library type that ServiceHub's callbacks take.
package app.credentials

class UpdateEvent

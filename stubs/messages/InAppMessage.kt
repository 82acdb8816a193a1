// Stand-in for messages.InAppMessage, a renamed in-app message (only passed through here).
package messages

class InAppMessage

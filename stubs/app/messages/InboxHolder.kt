// Stand-in for CleverTap's inbox controller (renamed): the account's event store and the inbox user.
package app.messages

import app.events2.EventStore

class InboxHolder(@JvmField val store: EventStore, @JvmField val user: String?)

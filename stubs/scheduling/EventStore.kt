// Stand-in for the transport runtime's schema manager (renamed): type only.
package scheduling

class EventStore

// Stand-in for u8.m_2, datatransport's CCT batched log request (R8 name): the log events it carries.
package u8

class m_2(@JvmField val logRequest: List<Any?>)

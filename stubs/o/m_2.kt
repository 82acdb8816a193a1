// Stand-in for o.m_2, the R8 name of appcompat's MenuBuilder (type only).
package o

open class m_2

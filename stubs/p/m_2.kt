// Stand-in for p.m_2, the R8 name of ActionMenuView's item-click listener (type only).
package p

interface m_2

// Stand-in for p.T0_2, the R8 name of Toolbar's menu-item click listener (type only).
package p

interface T0_2

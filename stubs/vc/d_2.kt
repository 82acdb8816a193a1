// Stand-in for vc.d_2, an R8-named Firebase result (type only).
package vc

class d_2

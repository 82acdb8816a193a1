// Stand-in for pf.U_2, an R8-named Firebase Auth OAuth provider (type only).
package pf

class U_2

// Stand-in for vc.e_2, an R8-named Firebase provider (type only).
package vc

class e_2

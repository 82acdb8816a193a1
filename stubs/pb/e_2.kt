// Stand-in for pb.e_2, an R8-named Firebase App Check factory type (constructor parameter only).
package pb

class e_2

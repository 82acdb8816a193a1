// Stand-in for g9.a_2, the R8-named (empty) options of a Play services API client.
package g9

class a_2

// Stand-in for Q3.f_2, R8-named options (a type only here).
package Q3

class f_2

// Stand-in for G6.o_2, a Datadog event under its R8 name (a type only here).
package G6

class o_2

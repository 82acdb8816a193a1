// Stand-in for Y8.q_2, an ads result under its R8 name (type only).
package Y8

class q_2

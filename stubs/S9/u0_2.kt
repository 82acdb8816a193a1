// Stand-in for S9.u0_2, the measurement consent status (R8 name).
package S9

enum class u0_2 { UNINITIALIZED, POLICY, DENIED, GRANTED }

// Stand-in for S9.e0_2, a measurement component (R8 name) whose owner `b` is the measurement service.
package S9

class e0_2(service: k0_2) : D1.g_2(service)

// Stand-in for N8.K0_2, the Mobile Ads component registrar (R8 name; type only).
package N8

class K0_2

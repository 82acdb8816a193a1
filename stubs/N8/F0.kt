// Stand-in for N8.F0, the Mobile Ads component (R8 name; the ads service is not rebuilt).
package N8

class F0

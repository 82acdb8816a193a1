// Stand-in for J1.a_2, media3's CryptoConfig under its R8 name (type only).
package J1

interface a_2

// Stand-in for e0.c_2, CameraX's audio source under its R8 name (type only).
package e0

class c_2

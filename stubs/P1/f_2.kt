// Stand-in for P1.f_2, media3's DRM event dispatcher under its R8 name (type only).
package P1

class f_2

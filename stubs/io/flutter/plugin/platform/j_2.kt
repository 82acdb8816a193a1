// Stand-in for io.flutter.plugin.platform.j_2, an R8-named interface of the Flutter engine (type only).
package io.flutter.plugin.platform

interface j_2

// Stand-in for Datadog's RUM view and event models under their R8 names (s7.*), as the view-event diff
// (app.internal.CallbackDispatcher kinds 13, 14) builds and reads them: each holds what it is given.
package s7

/**
 * Unlike Datadog's generated RUM model enums, these constants carry no JSON value and have no
 * toJson or fromJson, so only the constant names and ordinals can be read from them.
 */
enum class G4_2 { INITIAL_LOAD, ROUTE_CHANGE, ACTIVITY_DISPLAY, ACTIVITY_REDISPLAY, FRAGMENT_DISPLAY, FRAGMENT_REDISPLAY, VIEW_CONTROLLER_DISPLAY, VIEW_CONTROLLER_REDISPLAY }
enum class v3_2 { INITIAL_LOAD, ROUTE_CHANGE, ACTIVITY_DISPLAY, ACTIVITY_REDISPLAY, FRAGMENT_DISPLAY, FRAGMENT_REDISPLAY, VIEW_CONTROLLER_DISPLAY, VIEW_CONTROLLER_REDISPLAY }
enum class D4_2 { BLUETOOTH, CELLULAR, ETHERNET, WIFI, WIMAX, MIXED, OTHER, UNKNOWN, NONE }
enum class s3_2 { BLUETOOTH, CELLULAR, ETHERNET, WIFI, WIMAX, MIXED, OTHER, UNKNOWN, NONE }
enum class f4_2 { CONNECTED, NOT_CONNECTED, MAYBE }
enum class q4_2 { SLOW_2G, d, e, f }
enum class o4_2 { MOBILE, DESKTOP, TABLET, TV, GAMING_CONSOLE, BOT, OTHER }
enum class R4_2 { ALLOW, MASK, MASK_USER_INPUT }

/**
 * These are plain classes, so two snapshots holding equal values still compare unequal and there
 * is no copy(). Datadog's generated RUM models are data classes, with value equality, hashCode and
 * copy.
 */
class c4_2(@JvmField val a: Any?)
class h4(@JvmField val a: Any?)
class H4_2(@JvmField val a: Any?)
class i4_2(@JvmField val a: Any?)
class j4_2(@JvmField val a: Any?)
class r4_2(@JvmField val a: Any?)
class T4_2(@JvmField val a: Any?)
class v4_2(@JvmField val a: Any?)
class y4_2(@JvmField val a: Any?)
class Z3(@JvmField val a: Any?)
class z4_2(@JvmField val a: Any?)
class h3_2(@JvmField val a: Any?)
class I3_2(@JvmField val a: Any?)
class n3_2(@JvmField val a: Any?)
class O2_2(@JvmField val a: Any?)
class o3_2(@JvmField val a: Any?)
class R2_2(@JvmField val a: Any?)
class w3_2(@JvmField val a: Any?)
class Y2_2(@JvmField val a: Any?)
class Z2_2(@JvmField val a: Any?)
class m3_2(@JvmField val a: Any?)
class T3_2(@JvmField val a: Any?)
class K4_2(@JvmField val a: Any?)
class k4_2(@JvmField val a: Any?)
class c5(@JvmField val a: Any?)
class X3_2(@JvmField val a: Any?)
class A4_2(@JvmField val a: Any?, @JvmField val b: Any?)
class b4_2(@JvmField val a: Any?, @JvmField val b: Any?)
class g5_2(@JvmField val a: Any?, @JvmField val b: Any?)
class W4_2(@JvmField val a: Any?, @JvmField val b: Any?)
class p3_2(@JvmField val a: Any?, @JvmField val b: Any?)
class Y3_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?)
class N2_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?)
class O3_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?)
class I4_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?)
class U4_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?)
class x3_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?)
class b5_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Any?)
class Q3_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Any?)
class L3_2(@JvmField val a: Long, @JvmField val b: Any?)
class a4_2(@JvmField val a: String?, @JvmField val b: String?)
class g4_2(@JvmField val a: h4, @JvmField val b: Any?)
class e4_2(@JvmField val a: f4_2, @JvmField val b: List<D4_2>?, @JvmField val c: q4_2?, @JvmField val d: b4_2?)
class T2_2(@JvmField val a: f4_2, @JvmField val b: List<s3_2>?, @JvmField val c: q4_2?, @JvmField val d: b4_2?)
class f3_2(@JvmField val a: g5_2?, @JvmField val b: U4_2?)
class p4_2(@JvmField val a: U4_2?, @JvmField val b: g5_2?)
class Z4_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: MutableMap<String, Any?>)
class V2_2(@JvmField val a: h4, @JvmField val b: Any?)
class D3_2(@JvmField val a: R4_2)
class O4(@JvmField val a: R4_2)
class X2_2(@JvmField val a: MutableMap<String, Any?>)
class d3_2(@JvmField val a: o4_2?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val f: Any?, @JvmField val g: Any?, @JvmField val h: Any?, @JvmField val i: Any?, @JvmField val j: Any?, @JvmField val k_2: Any?, @JvmField val l: Any?, @JvmField val m: Any?, @JvmField val n: Any?)
class n4_2(@JvmField val a: o4_2?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val f: Any?, @JvmField val g: Any?, @JvmField val h: Any?, @JvmField val i: Any?, @JvmField val j: Any?, @JvmField val k_2: Any?, @JvmField val l: Any?, @JvmField val m: Any?, @JvmField val n: Any?)
/** Built with the R8 default-arguments mask [mask]: the bits of the arguments left to their defaults. */
class z3_2(@JvmField val a: Any?, @JvmField val mask: Int)
/**
 * This class only stores the mask and keeps every argument as passed. A Kotlin default-arguments
 * constructor instead replaces each argument whose mask bit is set with its default value and
 * keeps no mask.
 */
class M2_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val f: Any?, @JvmField val g: Any?, @JvmField val mask: Int)
/** A view snapshot: its events [I], player-event batch [X] and its other fields by name. */
class U3_2(@JvmField val I: List<*>?, @JvmField val X: z3_2?, @JvmField val values: Map<String, Any?> = emptyMap())
/** An event snapshot: player part [b], type [h], view [j], spiced part [t], custom properties [x], its other fields by name. */
class W3_2(
    @JvmField val b: Any?, @JvmField val h: c5?, @JvmField val j: U3_2?, @JvmField val t: k4_2?, @JvmField val x: X2_2?,
    @JvmField val values: Map<String, Any?> = emptyMap(),
)
/** The diff of a view part (51 fields, in its constructor's order). */
class f5_2(@JvmField val p0: Any?, @JvmField val p1: Any?, @JvmField val p2: Any?, @JvmField val p3: Any?, @JvmField val p4: Any?, @JvmField val p5: Any?, @JvmField val p6: Any?, @JvmField val p7: Any?, @JvmField val p8: Any?, @JvmField val p9: Any?, @JvmField val p10: Any?, @JvmField val p11: Any?, @JvmField val p12: Any?, @JvmField val p13: Any?, @JvmField val p14: Any?, @JvmField val p15: Any?, @JvmField val p16: Any?, @JvmField val p17: Any?, @JvmField val p18: Any?, @JvmField val p19: Any?, @JvmField val p20: Any?, @JvmField val p21: Any?, @JvmField val p22: Any?, @JvmField val p23: Any?, @JvmField val p24: Any?, @JvmField val p25: Any?, @JvmField val p26: Any?, @JvmField val p27: Any?, @JvmField val p28: Any?, @JvmField val p29: Any?, @JvmField val p30: Any?, @JvmField val p31: Any?, @JvmField val p32: Any?, @JvmField val p33: Any?, @JvmField val p34: Any?, @JvmField val p35: Any?, @JvmField val p36: Any?, @JvmField val p37: Any?, @JvmField val p38: Any?, @JvmField val p39: Any?, @JvmField val p40: Any?, @JvmField val p41: Any?, @JvmField val p42: Any?, @JvmField val p43: Any?, @JvmField val p44: Any?, @JvmField val p45: Any?, @JvmField val p46: Any?, @JvmField val p47: Any?, @JvmField val p48: Any?, @JvmField val p49: Any?, @JvmField val p50: Any?)
/** The diff of an event (25 fields, in its constructor's order). */
class h5_2(@JvmField val p0: Any?, @JvmField val p1: Any?, @JvmField val p2: Any?, @JvmField val p3: Any?, @JvmField val p4: Any?, @JvmField val p5: Any?, @JvmField val p6: Any?, @JvmField val p7: Any?, @JvmField val p8: Any?, @JvmField val p9: Any?, @JvmField val p10: Any?, @JvmField val p11: Any?, @JvmField val p12: Any?, @JvmField val p13: Any?, @JvmField val p14: Any?, @JvmField val p15: Any?, @JvmField val p16: Any?, @JvmField val p17: Any?, @JvmField val p18: Any?, @JvmField val p19: Any?, @JvmField val p20: Any?, @JvmField val p21: Any?, @JvmField val p22: Any?, @JvmField val p23: Any?, @JvmField val p24: Any?)

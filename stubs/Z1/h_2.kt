// Stand-in for Z1.h_2, media3's DASH manifest parser under its R8 name: e() reads the root element and its attributes.
package Z1

import org.xmlpull.v1.XmlPullParser

class h_2(@JvmField val uri: String) {
    fun e(parser: XmlPullParser): Any {
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.eventType == XmlPullParser.END_DOCUMENT) throw D1.H_2.b("No root element", null)
        }
        val attrs = (0 until parser.attributeCount).associate { parser.getAttributeName(it) to parser.getAttributeValue(it) }
        if (parser.name != "MPD") throw D1.H_2.b("Not a DASH manifest: <${parser.name}>", null)
        return c_2(uri, parser.name, attrs)
    }
}

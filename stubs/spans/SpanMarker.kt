// Stand-in for spans.SpanMarker, a renamed text span type marking a range deleted as one unit.
package spans

class SpanMarker

// Stand-in for collections.JsonMap, a renamed map (plain hash map).
package collections

class JsonMap : java.util.HashMap<Any?, Any?>()

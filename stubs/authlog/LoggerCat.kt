// Stand-in for Firebase Auth's Logger (renamed): its tag.
package authlog

class LoggerCat(val tag: String)

// Stand-in for app.builder.FunctionBuilder and ParameterType, CleverTap's renamed custom-template function
// builder: whether the function is pure, its name, its parameters (name, type, default) and its action.
package app.builder

enum class ParameterType { STRING, BOOLEAN }

class FunctionBuilder {
    class Parameter(val name: String, val type: ParameterType, val defaultValue: Any)

    var pure = false
    var functionName: String? = null
        private set
    val parameters = ArrayList<Parameter>()
    var action: Any? = null

    fun name(name: String) {
        functionName = name
    }

    fun parameter(name: String, type: ParameterType, defaultValue: Any) {
        parameters.add(Parameter(name, type, defaultValue))
    }
}

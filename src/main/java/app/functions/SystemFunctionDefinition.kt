/*
 * Configures a FunctionBuilder passed as the lambda receiver, choosing by kind one of three pure
 * system functions and attaching a SystemFunctionHandler that carries the same handler and a
 * matching index.
 */
package app.functions

import app.builder.FunctionBuilder
import app.builder.ParameterType
import app.dispatch.CredentialManagerImpl

class SystemFunctionDefinition(
  private val handler: CredentialManagerImpl,
  private val kind: Int,
) : (Any?) -> Any {
  override fun invoke(receiver: Any?): Any {
    // Any receiver other than a FunctionBuilder, including null, throws ClassCastException here.
    val builder = receiver as FunctionBuilder

    when (kind) {
      0 -> builder.apply {
        pure = true
        name("ctsystem_openurl")
        parameter("Android", ParameterType.STRING, "")
        action = SystemFunctionHandler(handler, 0)
      }

      1 -> builder.apply {
        pure = true
        name("ctsystem_apprating")
        action = SystemFunctionHandler(handler, 1)
      }

      else -> builder.apply {
        pure = true
        name("ctsystem_pushpermission")
        parameter("fbSettings", ParameterType.BOOLEAN, false)
        action = SystemFunctionHandler(handler, 2)
      }
    }

    return Unit
  }
}

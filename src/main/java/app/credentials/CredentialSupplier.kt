/*
 * Defers one of three controller entry points behind Invokable, carrying the executor, callback
 * and mutable completer holder until invoke runs. The kind value chooses the target, and the
 * executor is forwarded as its first argument. This differs from CredentialRunnable, which takes
 * no executor and has a fourth, signal-state target.
 */
package app.credentials

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import credentials.CredentialCallback
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import functions.Invokable

class CredentialSupplier(
  val executor: Executor,
  val request: CredentialCallback,
  val completer: Ref.ObjectRef<Any>,
  val kind: Int,
) : Invokable {

  /**
   * The result is whatever the chosen entry returns, handed back as is. Kind 0 goes to
   * create-restore, 1 to get-restore, and any other value, 2 included, goes to the Play Services
   * provider.
   */
  override fun `invoke`(): Any? =
    when (kind) {
      0 -> {
        val callback = request
        val ref = completer
        CredentialProviderCreateRestoreCredentialController.`$r8$lambda$m3eMPmtTcPuEZFWq6z54Iqoh7qc`(
          executor,
          callback,
          ref,
        )
      }
      1 -> {
        val callback = request
        val ref = completer
        CredentialProviderGetRestoreCredentialController.`$r8$lambda$Qr2yod4HQKAhMYR2yqtwdQMONlk`(
          executor,
          callback,
          ref,
        )
      }
      else -> {
        val callback = request
        val ref = completer
        CredentialProviderPlayServicesImpl.`$r8$lambda$_y5WH3MEXM44F4UiflADvlnUoCA`(executor, callback, ref)
      }
    }

}

/*
 * Wraps one of four controller entry points as a Runnable, keeping the callback and the completer
 * holder until run is called. The kind value picks the static entry that receives both fields.
 * Both are passed on unchanged, and the completer is a mutable Ref.ObjectRef holder shared with
 * that entry.
 */
package app.credentials

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController
import credentials.CredentialCallback
import kotlin.jvm.internal.Ref

class CredentialRunnable(
  val request: CredentialCallback,
  val completer: Ref.ObjectRef<Any>,
  val kind: Int,
) : Runnable {

  override fun run() {
    // Kinds 0, 1 and 2 go to the create-restore, get-restore and signal-state controllers. Every
    // other value, negatives included, falls through to the Play Services provider entry.
    when (kind) {
      0 -> CredentialProviderCreateRestoreCredentialController.`$r8$lambda$eUq3UCbIYQWF59tCZiY4H25mYZU`(request, completer)
      1 -> CredentialProviderGetRestoreCredentialController.`$r8$lambda$vw_ntyNwI101GixVLVll1_GMkj4`(request, completer)
      2 -> SignalCredentialStateController.`$r8$lambda$a1iprMjAVocEOB93f2u_yyTumBs`(request, completer)
      else -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(request, completer)
    }
  }

}

package app.auth

import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse

import kotlinx.coroutines.CoroutineScope

// Coroutine block that fetches the merchant configuration and caches it on the owner.
internal fun merchantConfigLoader(owner: UserAuthManager): suspend CoroutineScope.() -> MerchantConfigResponse? = {
    val merchantConfig = owner.getMerchantConfig()
    owner.merchantConfig = merchantConfig
    merchantConfig
}

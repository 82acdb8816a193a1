package state

import com.prirador.autoread.model.AutoReadChannel

/** Whether this attempt's OTP was read automatically, and from where. */
class AutoReadState {
    @Volatile var isOtpRead = false
    @Volatile var channel: AutoReadChannel? = null
}

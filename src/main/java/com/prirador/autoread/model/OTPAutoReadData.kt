/*
 * Pairs an auto-read OTP with the AutoReadChannel it arrived through.
 */
package com.prirador.autoread.model

data class OTPAutoReadData(val otp: String, val channel: AutoReadChannel)

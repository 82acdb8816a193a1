package com.drarotor.app.signal

import af.u_2

/**
 * Passes the flag through unchanged and does not switch to Main itself.
 */
internal fun notifyDeleteAllData(result: u_2, success: Boolean) {
    result.success(success)
}

/*
 * Answers the channel call with the delete-all-data outcome as a Boolean.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodChannel

internal fun notifyDeleteAllData(result: MethodChannel.Result, success: Boolean) {
    result.success(success)
}

// Stand-in for reCAPTCHA Enterprise's RecaptchaTasksClient (not on Maven Central): runs an action for a token.
package com.google.android.recaptcha

import com.google.android.gms.tasks.Task

interface RecaptchaTasksClient {
    fun executeTask(action: Any?): Task<Any?>
}

// Stand-in for com.google.firebase.messaging.f_2, the R8 name of firebase-messaging's EnhancedIntentService: the
// served class itself.
package com.google.firebase.messaging

typealias f_2 = EnhancedIntentService

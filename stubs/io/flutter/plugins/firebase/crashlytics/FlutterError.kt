// Stand-in for the Crashlytics Flutter plugin's FlutterError: the exception a Dart error is reported as.
package io.flutter.plugins.firebase.crashlytics

class FlutterError(message: String) : Exception(message)

// Stand-in for channels.MessageSender, Flutter's BinaryMessenger under a renamed name.
package channels

typealias MessageSender = io.flutter.plugin.common.BinaryMessenger

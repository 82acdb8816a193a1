// Stand-in for Flutter's MessageCodec (see BinaryMessenger: messages pass as objects, so nothing is encoded).
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}

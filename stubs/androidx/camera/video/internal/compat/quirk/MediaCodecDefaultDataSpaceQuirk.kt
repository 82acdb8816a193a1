// Stand-in for CameraX video's MediaCodecDefaultDataSpaceQuirk (camera-video is not served): a device quirk, looked up by its class.
package androidx.camera.video.internal.compat.quirk

class MediaCodecDefaultDataSpaceQuirk

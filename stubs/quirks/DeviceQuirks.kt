// Stand-in for CameraX video's DeviceQuirks under the name the recorder uses: DeviceQuirkRegistry.
package quirks

typealias DeviceQuirks = DeviceQuirkRegistry

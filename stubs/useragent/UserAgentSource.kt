// Stand-in for useragent.UserAgentSource, Datadog's renamed user-agent lambda: the device info and SDK version it reads.
package useragent

import app.device.DeviceInfo

class UserAgentSource(@JvmField val deviceInfo: DeviceInfo, @JvmField val sdkVersion: String)

// Stand-in for app.bridge.BridgeSession, CleverTap's renamed session object that DeviceInfoImpl holds once stored.
package app.bridge

class BridgeSession

// Stand-in for app.device.DefaultHelper, a renamed library default object that ServiceHub creates.
package app.device

class DefaultHelper

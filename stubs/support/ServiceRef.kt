// Stand-in for a bound service reference (renamed): type only.
package support

class ServiceRef

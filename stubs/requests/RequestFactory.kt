// Stand-in for the transport runtime's work scheduler (renamed): type only.
package requests

class RequestFactory

// Stand-in for CleverTap's fetch response handler (renamed).
package responses

class FetchHandler : ResponseHandler()

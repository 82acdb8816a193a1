// Stand-in for CleverTap's display-unit response handler (renamed).
package responses

class DisplayHandler : ResponseHandler()

// Stand-in for CleverTap's feature-flag response handler (renamed).
package responses

class FeatureHandler : ResponseHandler()

// Stand-in for CleverTap's CleverTapAPI under the name the messaging receiver's flush uses: sdk.CleverTapSdk.
package clevertap

typealias CleverTapSdk = sdk.CleverTapSdk

// Stand-in for app.firebase.json.TokenResult, Firebase Auth's GetTokenResult (renamed): the ID token, as tokens.TokenResult.
package app.firebase.json

typealias TokenResult = tokens.TokenResult

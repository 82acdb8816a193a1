// Stand-in for idtoken.TokenParsingException, the renamed Google ID token parsing failure.
package idtoken

class TokenParsingException(cause: Throwable) : Exception(cause)

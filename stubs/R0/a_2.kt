// Stand-in for R0.a_2, androidx.credentials' (R8-named) ClearCredentialStateRequest.
package R0

class a_2

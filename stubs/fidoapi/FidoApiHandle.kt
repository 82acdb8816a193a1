// Stand-in for fidoapi.FidoApiHandle, the FIDO2 API (renamed; passed on only).
package fidoapi

class FidoApiHandle

// Stand-in for http.ApiResponse, the renamed Retrofit Response (only passed through here).
package http

class ApiResponse

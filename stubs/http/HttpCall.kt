// Stand-in for http.HttpCall, the renamed Retrofit Call (only passed through here).
package http

interface HttpCall

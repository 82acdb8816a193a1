// Stand-in for sync.SessionToken, a playback session's refresh token (renamed; identity only).
package sync

class SessionToken

// Stand-in for media3's RtpDataChannel (renamed).
package channel

interface DataChannel

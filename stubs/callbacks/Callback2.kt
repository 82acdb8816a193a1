// Stand-in for callbacks.Callback2, the renamed Datadog data uploader (the sender a transport builds).
package callbacks

interface Callback2

// Stand-in for app.inapp.lambdas.LambdaOwner, a renamed CleverTap type only passed to SyncScheduler's constructor.
package app.inapp.lambdas

class LambdaOwner

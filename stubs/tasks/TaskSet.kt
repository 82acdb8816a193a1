// Stand-in for tasks.TaskSet, CameraX's set of processing targets (renamed).
package tasks

class TaskSet(@JvmField val tasks: Collection<Any?>)

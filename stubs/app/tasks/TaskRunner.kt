// Stand-in for app.tasks.TaskRunner, a renamed SQLite open-helper interface (the type the factory returns).
package app.tasks

interface TaskRunner

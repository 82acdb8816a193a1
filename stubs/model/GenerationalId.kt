// Stand-in for model.GenerationalId, WorkManager's WorkGenerationalId (renamed).
package model

class GenerationalId(@JvmField val workSpecId: String, @JvmField val generation: Int)

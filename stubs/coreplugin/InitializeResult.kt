// Stand-in for coreplugin.InitializeResult, the Firebase Core plugin's initialize reply (renamed): the app's name and options.
package coreplugin

class InitializeResult(@JvmField val name: String?, @JvmField val options: CoreOptions?)

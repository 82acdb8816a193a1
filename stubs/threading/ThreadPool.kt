// Stand-in for the transport runtime's synchronization guard (renamed): type only.
package threading

class ThreadPool

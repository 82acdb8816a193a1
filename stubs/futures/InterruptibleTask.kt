// Stand-in for Guava's TrustedListenableFutureTask task (renamed): the owner and the callable it runs.
package futures

import tasks.TaggedCallable

class InterruptibleTask(val owner: SequencedTask, val callable: TaggedCallable)

// Stand-in for Guava's ExecutionSequencer run state (renamed).
package futures

enum class RunState { NOT_RUN, STARTED, CANCELLED }

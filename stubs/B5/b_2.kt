// Stand-in for B5.b_2, Datadog's EventBatchWriter under its R8 name (a type only here).
package B5

interface b_2

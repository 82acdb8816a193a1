// Stand-in for a JSON merge marker (renamed).
package merge

interface JsonMerger

// Stand-in for writers.AudioWriter, the record plugin's container writer type (renamed); the code uses it as a type.
package writers

interface AudioWriter

// Stand-in for x5.e_2, Datadog's SdkCore under its R8 name (type only).
package x5

interface e_2

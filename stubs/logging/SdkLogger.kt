// Stand-in for Datadog's InternalLogger (renamed): type only.
package logging

interface SdkLogger

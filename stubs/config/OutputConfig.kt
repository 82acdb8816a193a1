// Stand-in for config.OutputConfig, CameraX's output configuration (renamed; type only).
package config

class OutputConfig

// Stand-in for a renamed injected service (type only).
package service

class ServiceInstance

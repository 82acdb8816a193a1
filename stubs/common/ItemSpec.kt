// Stand-in for common.ItemSpec, a renamed media item description (type only).
package common

class ItemSpec

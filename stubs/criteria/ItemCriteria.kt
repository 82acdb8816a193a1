// Stand-in for criteria.ItemCriteria, a renamed media item query (type only).
package criteria

class ItemCriteria

// Stand-in for storage.DomainResolver, CleverTap's renamed preference reader: a string stored for an account
// (key "<key>:<accountId>" in the preferences "WizRocket"), as core.StorageHelper reads it.
package storage

typealias DomainResolver = core.StorageHelper

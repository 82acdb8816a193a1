// Stand-in for Mixpanel's OnPrefsLoadedListener (renamed): the same listener as app.identity.TrackerRef, which SwitchCallable's preferences kind casts it to.
package gmsapi

typealias ApiListener = app.identity.TrackerRef

/*
 * Runs SyncScheduler end to end against preference-backed stores. Fetching a URL caches it through
 * SyncRepository and writes its expiry time into both the primary and the fallback store.
 * collectStaleKeys later drops entries whose stored expiry has passed. Both steps run as coroutine
 * jobs, so the test joins the repository's jobs and then the job tracker's jobs before checking.
 */
package app.storage

import app.inapp.lambdas.LambdaOwner
import assets.UrlType
import cache.UrlCache
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import providers.CacheProvider

@RunWith(RobolectricTestRunner::class)
class SyncSchedulerTest {
    @Test
    fun fetchedUrlsAreCachedWithAnExpiryAndExpiredOnesCleanedUp() {
        val context = RuntimeEnvironment.getApplication()
        val cache = UrlCache()
        val repository = SyncRepository(CacheProvider { cache }, 5_000)
        val primary = PrimaryStore(StoreStorage(context, "primary"))
        val fallback = FallbackStore(StoreStorage(context, "fallback"))
        val scheduler = SyncScheduler(JobTracker(), repository, fallback, primary, LambdaOwner())
        val url = "https://cdn.example.test/a.pdf"
        val reports = ArrayList<Any?>()
        val saved = ArrayList<Any?>()

        // The callbacks receive, in order, a report map of URL to success, each saved URL paired
        // with its type, and a failure signal recorded as the string failed.
        scheduler.fetchWithCallbacks(arrayListOf(url), { reports.add(it) }, { saved.add(it) }, { reports.add("failed") })
        runBlocking { repository.jobs.joinAll() }

        assertEquals(listOf(mapOf(url to true)), reports)
        assertEquals(listOf(url to UrlType.FILE), saved)
        assertEquals(setOf(url), cache.files)
        val expiry = primary.storage.getPreferences()!!.getLong(url, 0)
        assertTrue(expiry > System.currentTimeMillis())
        assertEquals(expiry, fallback.storage.getPreferences()!!.getLong(url, 0))

        // Seeds an entry in both stores whose expiry, 1 ms after the epoch, is long past.
        primary.storage.getPreferences()!!.edit().putLong("https://cdn.example.test/old.pdf", 1).apply()
        fallback.storage.getPreferences()!!.edit().putLong("https://cdn.example.test/old.pdf", 1).apply()
        scheduler.collectStaleKeys()
        runBlocking { scheduler.jobTracker.jobs.joinAll() }

        // Only the freshly fetched URL survives the cleanup in either store.
        assertEquals(setOf(url), primary.storage.urls)
        assertEquals(setOf(url), fallback.storage.urls)
    }
}

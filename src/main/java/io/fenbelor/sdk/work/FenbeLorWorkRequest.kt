package io.fenbelor.sdk.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import io.fenbelor.sdk.FenbeLor
import io.fenbelor.sdk.network.ApiExecutor
import java.io.IOException
import retrofit2.HttpException

/**
 * One queued SDK call. WorkManager data holds only flat values, so the call's data map travels
 * as JSON under KEY_DATA, its type under KEY_TYPE.
 */
class FenbeLorWorkRequest(val type: String, val data: Map<String, Any?>) {
    companion object {
        const val TAG = "fenbelor_api"
        const val KEY_TYPE = "type"
        const val KEY_DATA = "data"

        // Calls are sent in the order they were made: each waits for the one before (a retried
        // call holds the rest back). Throws when WorkManager can't be had (not initialized, data
        // too large); the scheduler then calls the API directly.
        fun enqueue(request: FenbeLorWorkRequest) {
            val work = OneTimeWorkRequest.Builder(FenbeLorWorker::class.java)
                .setInputData(workDataOf(KEY_TYPE to request.type, KEY_DATA to Gson().toJson(request.data)))
                .addTag(TAG)
                .build()
            WorkManager.getInstance(FenbeLor.getInstance().requireContext())
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.APPEND_OR_REPLACE, work)
        }

        fun cancelAll() {
            WorkManager.getInstance(FenbeLor.getInstance().requireContext()).cancelAllWorkByTag(TAG)
        }
    }
}

/**
 * Runs a FenbeLorWorkRequest; a call that failed on the network or with a 5xx answer is retried with
 * WorkManager's backoff. One that the server or its own data rejects can never go through: it is
 * logged and dropped, so the calls queued behind it still run (a failed work would fail them too).
 */
class FenbeLorWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    @Suppress("UNCHECKED_CAST")
    override suspend fun doWork(): Result {
        val type = inputData.getString(FenbeLorWorkRequest.KEY_TYPE) ?: return Result.failure()
        val data = Gson().fromJson(inputData.getString(FenbeLorWorkRequest.KEY_DATA), Map::class.java) as Map<String, Any?>
        return try {
            ApiExecutor(applicationContext).executeApiCall(type, data)
            Result.success()
        } catch (e: Exception) {
            if (e is IOException || e is HttpException) return Result.retry()
            Log.e(FenbeLorWorkRequest.TAG, "Dropped queued $type call", e)
            Result.success()
        }
    }
}

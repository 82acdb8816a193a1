// Stand-in for compat.AudioRecordApi29, CameraX's Api29Impl for AudioRecord (renamed): registers and unregisters a
// recording callback on the AudioRecord.
package compat

import android.media.AudioManager
import android.media.AudioRecord
import java.util.concurrent.Executor

object AudioRecordApi29 {
    @JvmStatic
    fun registerRecordingCallback(record: AudioRecord, executor: Executor?, callback: AudioManager.AudioRecordingCallback?) {
        record.registerAudioRecordingCallback(executor!!, callback!!)
    }

    @JvmStatic
    fun unregisterRecordingCallback(record: AudioRecord, callback: AudioManager.AudioRecordingCallback) {
        record.unregisterAudioRecordingCallback(callback)
    }
}

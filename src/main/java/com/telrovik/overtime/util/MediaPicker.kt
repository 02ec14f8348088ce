/*
 * Queries MediaStore for one kind of media on a new thread and reads only the file path column,
 * newest DATE_ADDED first. Each row becomes a MediaModel of the requested type, and the finished
 * list is posted to the main thread.
 */
package com.telrovik.overtime.util

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.telrovik.overtime.entity.MediaModel
import com.telrovik.overtime.entity.PickerMediaParameter

/**
 * Lists the device's images, videos or audio from MediaStore, newest first. The query runs off the
 * main thread; the listener gets the list on the main thread.
 */
object MediaPicker {
    interface OnMediaLoadedListener {
        fun onMediaLoaded(mediaList: ArrayList<MediaModel>)
    }

    fun loadImages(context: Context, listener: OnMediaLoadedListener) =
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PickerMediaParameter.TYPE_PICTURE, listener)

    fun loadVideos(context: Context, listener: OnMediaLoadedListener) =
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PickerMediaParameter.TYPE_VIDEO, listener)

    fun loadAudio(context: Context, listener: OnMediaLoadedListener) =
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PickerMediaParameter.TYPE_AUDIO, listener)

    private fun load(context: Context, uri: Uri, type: Int, listener: OnMediaLoadedListener) {
        // Only the application context's resolver is captured, so the thread holds no screen
        // context.
        val resolver = context.applicationContext.contentResolver
        Thread {
            val list = ArrayList<MediaModel>()
            // If query returns null, the list stays empty and the listener is still called.
            resolver.query(
                uri, arrayOf(MediaStore.MediaColumns.DATA), null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC"
            )?.use {
                while (it.moveToNext()) list.add(MediaModel(it.getString(0), type))
            }
            // Each load starts its own thread and calls the listener exactly once.
            Handler(Looper.getMainLooper()).post { listener.onMediaLoaded(list) }
        }.start()
    }
}

package app.dispatch

/** Schedules transport events for upload. */
interface Uploader

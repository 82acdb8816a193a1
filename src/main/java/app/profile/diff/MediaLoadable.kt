package app.profile.diff

/** A unit of work a media loader loads. */
interface MediaLoadable

package app.profile.diff

/** Told of configuration changes. */
interface ConfigListener

package app.bootstrap

/** Stands in a run's status holder once the run is released. */
object ReleasedStatus

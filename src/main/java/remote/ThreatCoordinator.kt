package remote

/** The one coordinator of the fraud SDK that the BelteTra entry points share. */
interface ThreatCoordinator

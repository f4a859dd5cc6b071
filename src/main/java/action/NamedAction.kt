package action

/**
 * Marks a refresh action that is returned unchanged when a refresh action is built from it.
 */
interface NamedAction

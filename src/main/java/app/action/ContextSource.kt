package app.action

/**
 * What the token key is derived with: AndroidContextProvider hands it the application's Context.
 */
interface ContextSource

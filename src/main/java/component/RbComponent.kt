package component

/**
 * The component the application injects as rbComponent (InjectRbComponent); nothing calls a member of it.
 */
class RbComponent

package app.virtualbranch

/**
 * Told the new selected state each time a virtual-branch button (ItemVirtualbranchButton) is
 * tapped.
 */
fun interface VirtualbranchListener {
    fun onSelectedChanged(selected: Boolean)
}

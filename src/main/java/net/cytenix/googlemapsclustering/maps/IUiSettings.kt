package net.cytenix.googlemapsclustering.maps

public interface IUiSettings {
    public fun setMapToolbarEnabled(enabled: Boolean)
    public fun setMyLocationButtonEnabled(enabled: Boolean)
    public fun setRotateGesturesEnabled(enabled: Boolean)
}

/*
 * Receives lists of POI services when the list becomes empty, changes, is filtered by a query
 * string, or has items removed.
 */
package app.listeners;

import java.util.List;

public interface ItemListener {
    void onEmpty(List poiServices);

    void onItemsChanged(List poiServices, boolean flag);

    void onItemsFiltered(List poiServices, String query, boolean flag);

    void onItemsRemoved(List poiServices);
}

/*
 * Supplies a Room delete statement chosen by kind. Kind 0 removes the poi_items rows for the
 * countryId bound to the placeholder, and any other kind empties poi_items.
 */
package app.database2;

import hr.telleza.android.core.ui.database.POIDatabase;

public final class DeletePoiItemsQuery extends androidx.room.SharedSQLiteStatement {
    public final int kind;

    public DeletePoiItemsQuery(POIDatabase database, int i) {
        super(database);
        this.kind = i;
    }

    protected String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM poi_items WHERE countryId = ?";
            default:
                return "DELETE FROM poi_items";
        }
    }
}

/*
 * Supplies one of two fixed Room delete statements chosen by kind. Kind 0 clears country_digest,
 * and any other kind clears poi_service. The stored target object is not read here.
 */
package app.database2;

import hr.telleza.android.core.ui.database.POIDatabase;

public final class DeleteDigestQuery extends androidx.room.SharedSQLiteStatement {
    public final int kind;
    public final Object target;

    public DeleteDigestQuery(Object digest, POIDatabase poiDatabase, int i) {
        super(poiDatabase);
        this.kind = i;
        this.target = digest;
    }

    protected String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM country_digest";
            default:
                return "DELETE FROM poi_service";
        }
    }
}

/*
 * Writes one country digest entity inside a Room transaction when called. Kind 0 inserts it
 * through the owner's primary adapter, and any other kind runs an update-or-delete statement
 * through the secondary adapter. Both paths acquire a statement, bind the entity, execute it and
 * release it. They then mark the transaction successful before ending it.
 */
package app.database2;

import app.livedata.EntityListInserter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.poi.CountryDigestEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TransactionCallable implements Callable {
    public final int kind;
    public final CountryDigestDao owner;
    public final CountryDigestEntity entity;

    public TransactionCallable(CountryDigestDao owner, CountryDigestEntity countryDigest, int i) {
        this.kind = i;
        this.owner = owner;
        this.entity = countryDigest;
    }

    public final Unit executeTransaction() {
        CountryDigestEntity digest = this.entity;
        switch (this.kind) {
            case 0:
                androidx.room.RoomDatabase roomDatabase = this.owner.database;
                // The try/finally ensures endTransaction runs even when binding or executing
                // throws. setTransactionSuccessful is skipped in that case, so the write is rolled
                // back.
                roomDatabase.beginTransaction();
                try {
                    EntityListInserter entityListInserter = this.owner.primaryAdapter;
                    SupportSQLiteStatement statement = entityListInserter.acquire();
                    try {
                        entityListInserter.bind(statement, digest);
                        statement.executeInsert();
                    } finally {
                        // Releasing the statement in finally hands it back to the adapter even
                        // when execution fails.
                        entityListInserter.release(statement);
                    }
                    this.owner.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    this.owner.database.endTransaction();
                }
            default:
                androidx.room.RoomDatabase roomDatabase2 = this.owner.database;
                roomDatabase2.beginTransaction();
                try {
                    EntityListInserter entityListInserter2 = this.owner.secondaryAdapter;
                    SupportSQLiteStatement statement2 = entityListInserter2.acquire();
                    try {
                        entityListInserter2.bind(statement2, digest);
                        statement2.executeUpdateDelete();
                    } finally {
                        entityListInserter2.release(statement2);
                    }
                    this.owner.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    this.owner.database.endTransaction();
                }
        }
    }

    /**
     * Both branches call the same method, and that method does its own switch on kind.
     */
    public final Object call() {
        switch (this.kind) {
            case 0:
                return executeTransaction();
            default:
                return executeTransaction();
        }
    }
}

package app.database2;

import app.livedata.EntityListInserter;
import app.playcore.SqlStatement;
import app.poi.CountryDigest2;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TransactionCallable implements Callable {
    public final int kind;
    public final BiometricAuthenticator owner;
    public final CountryDigest2 entity;

    public TransactionCallable(BiometricAuthenticator owner, CountryDigest2 countryDigest, int i) {
        this.kind = i;
        this.owner = owner;
        this.entity = countryDigest;
    }

    /**
     * Kind 0 inserts the entity through the primary adapter. Any other kind updates it through the
     * secondary adapter. Each write runs inside its own transaction.
     */
    public final Unit executeTransaction() {
        CountryDigest2 digest = this.entity;
        switch (this.kind) {
            case 0:
                g2.v_2 roomDatabase = (g2.v_2) this.owner.database;
                roomDatabase.c();
                try {
                    EntityListInserter entityListInserter = (EntityListInserter) this.owner.primaryAdapter;
                    SqlStatement statement = entityListInserter.acquire();
                    try {
                        // The statement is released in finally, so it returns to the adapter even
                        // if binding or execution throws.
                        entityListInserter.bind(statement, digest);
                        statement.executeInsert();
                    } finally {
                        entityListInserter.release(statement);
                    }
                    ((g2.v_2) this.owner.database).n();
                    return Unit.INSTANCE;
                } finally {
                    ((g2.v_2) this.owner.database).k();
                }
            default:
                g2.v_2 roomDatabase2 = (g2.v_2) this.owner.database;
                roomDatabase2.c();
                try {
                    EntityListInserter entityListInserter2 = (EntityListInserter) this.owner.secondaryAdapter;
                    SqlStatement statement2 = entityListInserter2.acquire();
                    try {
                        entityListInserter2.bind(statement2, digest);
                        statement2.executeUpdate();
                    } finally {
                        entityListInserter2.release(statement2);
                    }
                    ((g2.v_2) this.owner.database).n();
                    return Unit.INSTANCE;
                } finally {
                    ((g2.v_2) this.owner.database).k();
                }
        }
    }

    /**
     * Both branches make the same call because executeTransaction itself switches on kind.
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

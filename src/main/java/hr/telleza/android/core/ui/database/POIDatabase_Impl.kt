/*
 * Implements POIDatabase for a version-1 schema with three tables: poi_items, country_digest and
 * poi_service. createOpenHelper wraps a RoomOpenHelper delegate that creates or drops the tables,
 * forwards lifecycle events to registered callbacks, and on open compares the live schema with the
 * expected one. The invalidation tracker watches the same three tables, and clearAllTables empties
 * them in one transaction. Each DAO is built once on first request, bound to this database.
 */
package hr.telleza.android.core.ui.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.database2.CountryDigestDao
import app.database2.GroupDao
import app.database2.PoiDao
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
public class POIDatabase_Impl : POIDatabase() {
  /**
   * Created on the first call to poiItemDao and reused after that, so all callers share one
   * PoiDao; the other two DAO fields work the same way.
   */
  private val _poiItemDao: Lazy<PoiDao> = lazy {
    PoiDao(this)
  }

  private val _poiServiceDao: Lazy<GroupDao> = lazy {
    GroupDao(this)
  }

  private val _countryDigestDao: Lazy<CountryDigestDao> = lazy {
    CountryDigestDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 given to Delegate is the schema version that RoomOpenHelper compares with the file's
    // stored version to choose between creating, migrating or just opening; the two strings after
    // the delegate are the identity hashes it checks.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Column types and NOT NULL flags here must match the expectations built in
        // onValidateSchema, or the next open reports a mismatch; name, address and city are the
        // only nullable columns in any table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `poi_items` (`id` TEXT NOT NULL, `countryId` TEXT NOT NULL, `countryName` TEXT NOT NULL, `status` TEXT NOT NULL, `type` INTEGER NOT NULL, `lon` REAL NOT NULL, `lat` REAL NOT NULL, `name` TEXT, `address` TEXT, `city` TEXT, `services` TEXT NOT NULL, PRIMARY KEY(`id`))")

        db.execSQL("CREATE TABLE IF NOT EXISTS `country_digest` (`countryId` TEXT NOT NULL, `digest` TEXT NOT NULL, PRIMARY KEY(`countryId`))")

        db.execSQL("CREATE TABLE IF NOT EXISTS `poi_service` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `group` TEXT NOT NULL, PRIMARY KEY(`id`))")

        // room_master_table keeps one row, id 42, whose identity_hash is read back on later opens;
        // the value written is the first hash passed to RoomOpenHelper, and INSERT OR REPLACE
        // keeps it a single row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")

        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6238023eb57222404590116794bd9737')")
      }

      // Drops the three data tables but not room_master_table, then tells each registered callback
      // that data was lost through a destructive migration.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `poi_items`")

        db.execSQL("DROP TABLE IF EXISTS `country_digest`")

        db.execSQL("DROP TABLE IF EXISTS `poi_service`")

        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks

        if (_callbacks != null) {
          for (idx in 0..mCallbacks!!.size - 1) {
            mCallbacks!!.get(idx).onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks

        if (_callbacks != null) {
          for (idx in 0..mCallbacks!!.size - 1) {
            mCallbacks!!.get(idx).onCreate(db)
          }
        }
      }

      // mDatabase is set before the invalidation tracker is initialised and before callbacks run,
      // so both see the opened database.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks

        if (_callbacks != null) {
          for (idx in 0..mCallbacks!!.size - 1) {
            mCallbacks!!.get(idx).onOpen(db)
          }
        }
      }

      // Before any migration runs, removes FTS synchronisation triggers from the file.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table in turn and compares it with TableInfo.read
      // of the live file; the first mismatch returns invalid with both descriptions, and the
      // result is valid only when all three match.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsPoiItems: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)

        // Arguments are name, SQL type, not-null flag, primary-key position and default; position
        // 1 makes id the first and only key column, 0 keeps a column out of the key, and no column
        // has a default.
        _columnsPoiItems.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiItems.put("countryId", TableInfo.Column("countryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiItems.put("countryName", TableInfo.Column("countryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiItems.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiItems.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiItems.put("lon", TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiItems.put("lat", TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiItems.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiItems.put("address", TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiItems.put("city", TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiItems.put("services", TableInfo.Column("services", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

        val _foreignKeysPoiItems: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)

        val _indicesPoiItems: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)

        val _infoPoiItems: TableInfo = TableInfo("poi_items", _columnsPoiItems, _foreignKeysPoiItems, _indicesPoiItems)

        val _existingPoiItems: TableInfo = TableInfo.read(db, "poi_items")

        if (!_infoPoiItems.equals(_existingPoiItems)) {
          // trimIndent strips each literal's margin and outer blank lines, so the message gives
          // table and entity class, then the expected and found descriptions.
          return RoomOpenHelper.ValidationResult(false, """
              poi_items(app.poi.PoiItem).
               Expected:
              """.trimIndent() + _infoPoiItems + """
               Found:
              """.trimIndent() + _existingPoiItems)
        }

        val _columnsCountryDigest: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)

        _columnsCountryDigest.put("countryId", TableInfo.Column("countryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsCountryDigest.put("digest", TableInfo.Column("digest", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

        val _foreignKeysCountryDigest: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)

        val _indicesCountryDigest: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)

        val _infoCountryDigest: TableInfo = TableInfo("country_digest", _columnsCountryDigest, _foreignKeysCountryDigest, _indicesCountryDigest)

        val _existingCountryDigest: TableInfo = TableInfo.read(db, "country_digest")

        if (!_infoCountryDigest.equals(_existingCountryDigest)) {
          return RoomOpenHelper.ValidationResult(false, """
              country_digest(app.poi.CountryDigestEntity).
               Expected:
              """.trimIndent() + _infoCountryDigest + """
               Found:
              """.trimIndent() + _existingCountryDigest)
        }

        // The backticks in the DDL let this table have a column named group even though GROUP is
        // an SQL keyword.
        val _columnsPoiService: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)

        _columnsPoiService.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiService.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

        _columnsPoiService.put("group", TableInfo.Column("group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

        val _foreignKeysPoiService: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)

        val _indicesPoiService: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)

        val _infoPoiService: TableInfo = TableInfo("poi_service", _columnsPoiService, _foreignKeysPoiService, _indicesPoiService)

        val _existingPoiService: TableInfo = TableInfo.read(db, "poi_service")

        if (!_infoPoiService.equals(_existingPoiService)) {
          return RoomOpenHelper.ValidationResult(false, """
              poi_service(app.poi.PoiService).
               Expected:
              """.trimIndent() + _infoPoiService + """
               Found:
              """.trimIndent() + _existingPoiService)
        }

        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "6238023eb57222404590116794bd9737", "7662213e4d1062bd12bd1e1800cfce99")

    // Hands the callback to the helper factory from config under the configured database name;
    // that factory decides how the file is actually opened.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()

    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)

    return _helper
  }

  /**
   * Listing the three tables lets observers be told when writes change any of them; the empty maps
   * mean no FTS shadow tables and no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)

    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)

    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "poi_items",
        "country_digest", "poi_service")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()

    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase

    val _supportsDeferForeignKeys: Boolean = android.os.Build.VERSION.SDK_INT >= 26
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE")
      }

      super.beginTransaction()
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      }

      _db.execSQL("DELETE FROM `poi_items`")

      _db.execSQL("DELETE FROM `country_digest`")

      _db.execSQL("DELETE FROM `poi_service`")

      super.setTransactionSuccessful()
    } finally {
      // Runs even if a delete throws: the transaction ends, foreign keys come back on older
      // versions, and a full WAL checkpoint writes pending pages into the main file.
      super.endTransaction()

      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE")
      }

      _db.query("PRAGMA wal_checkpoint(FULL)").close()

      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * No auto-migrations or migration specs are declared, so this list and the spec set below come
   * back empty.
   */
  public override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()

    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _specs: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()

    return _specs
  }

  /**
   * Every DAO maps to an empty list, meaning none of them needs a type converter class.
   */
  public override fun getRequiredTypeConverters(): HashMap<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()

    _typeConvertersMap.put(PoiDao::class.java, Collections.emptyList())

    _typeConvertersMap.put(GroupDao::class.java, Collections.emptyList())

    _typeConvertersMap.put(CountryDigestDao::class.java, Collections.emptyList())

    return _typeConvertersMap
  }

  /**
   * Each accessor returns its lazily built DAO, so repeated calls give back the same instance.
   */
  public override fun poiItemDao(): PoiDao = _poiItemDao.value

  public override fun countryDigestDao(): CountryDigestDao = _countryDigestDao.value

  public override fun poiServiceDao(): GroupDao = _poiServiceDao.value
}

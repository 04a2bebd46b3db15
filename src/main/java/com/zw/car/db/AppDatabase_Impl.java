/*
 * Supplies the concrete Room database for AppDatabase. It builds the SQLite open helper whose
 * delegate creates, validates and drops the GPSEntity and TerminalParamEntity tables, registers
 * both tables with the invalidation tracker, and hands out one lazily built DAO of each kind. The
 * table SQL in createAllTables, the expected columns in onValidateSchema and the identity string
 * stored in room_master_table describe the same schema and must change together, or opening an
 * existing database fails validation. clearAllTables empties both tables off the main thread.
 */
package com.zw.car.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zw.car.db.dao.GPSDao;
import com.zw.car.db.dao.GPSDao_Impl;
import com.zw.car.db.dao.TerminalParamDao;
import com.zw.car.db.dao.TerminalParamDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Kept by hand in the shape room-compiler 2.2.5 generates; Room finds it by the _Impl suffix. The
 * tables match the columns GPSDao_Impl and TerminalParamDao_Impl read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO published by one thread under the lock in gpsDao is seen fully built by
  // threads that read it without locking.
  private volatile GPSDao _gPSDao;

  private volatile TerminalParamDao _terminalParamDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must equal the version on AppDatabase's @Database annotation; the open
    // helper compares the stored database version with it to decide between creating, migrating or
    // just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primitive fields map to INTEGER NOT NULL and String fields to nullable TEXT. id is
        // AUTOINCREMENT, so a row inserted with id 0 gets the next key, and keys of deleted rows
        // are not reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GPSEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgSN` INTEGER NOT NULL, `mobile` TEXT, `alarm` INTEGER NOT NULL, `status` INTEGER NOT NULL, `latitude` INTEGER NOT NULL, `longitude` INTEGER NOT NULL, `altitude` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `direction` INTEGER NOT NULL, `time` TEXT, `mileage` INTEGER NOT NULL, `satellites` INTEGER NOT NULL, `isNeedReUpload` INTEGER NOT NULL)");
        // host is TEXT NOT NULL and the sole primary key, so the table keeps at most one parameter
        // row per host value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TerminalParamEntity` (`host` TEXT NOT NULL, `heartInterval` INTEGER NOT NULL, `actOverTime` INTEGER NOT NULL, `msgRepeatTime` INTEGER NOT NULL, `hostVpn` TEXT, `hostUserName` TEXT, `hostUserPwd` TEXT, `hostAddress` TEXT, `cornerAngel` INTEGER NOT NULL, `violationRange` TEXT, `alarmShield` INTEGER NOT NULL, `highestSpeed` INTEGER NOT NULL, `speedingTime` INTEGER NOT NULL, `continuousDriveTime` INTEGER NOT NULL, `grandTotalTime` INTEGER NOT NULL, `minRestTime` INTEGER NOT NULL, `maxParkTime` INTEGER NOT NULL, `driveWarnDValue` INTEGER NOT NULL, `fatigueWarnDValue` INTEGER NOT NULL, `mileageReading` INTEGER NOT NULL, `carProvinceId` INTEGER NOT NULL, `carCityId` INTEGER NOT NULL, `licenseNumber` TEXT, `licenseColor` INTEGER NOT NULL, PRIMARY KEY(`host`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this identity string back on each open and throws if it differs from the
        // identity string passed to RoomOpenHelper below, so both copies must stay equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f6be2ea7902ec389cbd2dee968d0f849')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it rebuilds the schema without a migration path, and every stored
        // row in both tables is lost.
        _db.execSQL("DROP TABLE IF EXISTS `GPSEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TerminalParamEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback list from the builder and is null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database and the invalidation tracker are set before the user callbacks run, so
        // a callback that queries through Room finds them ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS sync triggers before migration steps run. onPostMigrate has nothing to
        // restore, since neither table here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes the name, type affinity, not-null flag, primary-key position (0 for
        // none, 1 for the first key column), default value and origin. The capacity of 14 matches
        // the column count, and the entries must match the CREATE statement above exactly.
        final HashMap<String, TableInfo.Column> _columnsGPSEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsGPSEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("msgSN", new TableInfo.Column("msgSN", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("alarm", new TableInfo.Column("alarm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("latitude", new TableInfo.Column("latitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("longitude", new TableInfo.Column("longitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("altitude", new TableInfo.Column("altitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("mileage", new TableInfo.Column("mileage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("satellites", new TableInfo.Column("satellites", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSEntity.put("isNeedReUpload", new TableInfo.Column("isNeedReUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGPSEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGPSEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGPSEntity = new TableInfo("GPSEntity", _columnsGPSEntity, _foreignKeysGPSEntity, _indicesGPSEntity);
        // TableInfo.read inspects the live table's columns, foreign keys and indices. The
        // comparison therefore fails on a missing table, a renamed column or changed nullability,
        // for example if TEXT mobile were declared NOT NULL.
        final TableInfo _existingGPSEntity = TableInfo.read(_db, "GPSEntity");
        if (! _infoGPSEntity.equals(_existingGPSEntity)) {
          // Returning invalid makes RoomOpenHelper throw IllegalStateException with this
          // expected-versus-found text, and the TerminalParamEntity check below is skipped.
          return new RoomOpenHelper.ValidationResult(false, "GPSEntity(com.zw.car.db.entity.GPSEntity).\n"
                  + " Expected:\n" + _infoGPSEntity + "\n"
                  + " Found:\n" + _existingGPSEntity);
        }
        // Capacity 24 matches the 24 TerminalParamEntity columns; host alone carries primary-key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsTerminalParamEntity = new HashMap<String, TableInfo.Column>(24);
        _columnsTerminalParamEntity.put("host", new TableInfo.Column("host", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("heartInterval", new TableInfo.Column("heartInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("actOverTime", new TableInfo.Column("actOverTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("msgRepeatTime", new TableInfo.Column("msgRepeatTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("hostVpn", new TableInfo.Column("hostVpn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("hostUserName", new TableInfo.Column("hostUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("hostUserPwd", new TableInfo.Column("hostUserPwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("hostAddress", new TableInfo.Column("hostAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("cornerAngel", new TableInfo.Column("cornerAngel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("violationRange", new TableInfo.Column("violationRange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("alarmShield", new TableInfo.Column("alarmShield", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("highestSpeed", new TableInfo.Column("highestSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("speedingTime", new TableInfo.Column("speedingTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("continuousDriveTime", new TableInfo.Column("continuousDriveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("grandTotalTime", new TableInfo.Column("grandTotalTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("minRestTime", new TableInfo.Column("minRestTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("maxParkTime", new TableInfo.Column("maxParkTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("driveWarnDValue", new TableInfo.Column("driveWarnDValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("fatigueWarnDValue", new TableInfo.Column("fatigueWarnDValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("mileageReading", new TableInfo.Column("mileageReading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("carProvinceId", new TableInfo.Column("carProvinceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("carCityId", new TableInfo.Column("carCityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("licenseNumber", new TableInfo.Column("licenseNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminalParamEntity.put("licenseColor", new TableInfo.Column("licenseColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTerminalParamEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTerminalParamEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTerminalParamEntity = new TableInfo("TerminalParamEntity", _columnsTerminalParamEntity, _foreignKeysTerminalParamEntity, _indicesTerminalParamEntity);
        final TableInfo _existingTerminalParamEntity = TableInfo.read(_db, "TerminalParamEntity");
        if (! _infoTerminalParamEntity.equals(_existingTerminalParamEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TerminalParamEntity(com.zw.car.db.entity.TerminalParamEntity).\n"
                  + " Expected:\n" + _infoTerminalParamEntity + "\n"
                  + " Found:\n" + _existingTerminalParamEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f6be2ea7902ec389cbd2dee968d0f849", "fc7aa39422f013d40c86ad1f5f77d018");
    // The database file name comes from the builder configuration; a null name gives an in-memory
    // database, as with the platform SQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder picks the SQLite implementation. The returned helper opens
    // lazily, so the delegate callbacks run on first database access, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Neither table is an FTS table or read through a view, so the shadow-table and view maps are
    // empty. The two table names let observers be notified when those tables change.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GPSEntity","TerminalParamEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GPSEntity`");
      _db.execSQL("DELETE FROM `TerminalParamEntity`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction commits or rolls back. The checkpoint then copies the write-ahead
      // log into the main file, and its cursor is closed at once because only the side effect
      // matters.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one, for example when clearAllTables is called within runInTransaction. Otherwise it
      // shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GPSDao gpsDao() {
    if (_gPSDao != null) {
      return _gPSDao;
    } else {
      // Double-checked creation: the unlocked read serves every call after the first, and the
      // second null check under the lock stops two threads from each building a GPSDao_Impl.
      synchronized(this) {
        if(_gPSDao == null) {
          _gPSDao = new GPSDao_Impl(this);
        }
        return _gPSDao;
      }
    }
  }

  @Override
  public TerminalParamDao terminalParamDao() {
    if (_terminalParamDao != null) {
      return _terminalParamDao;
    } else {
      // Same double-checked pattern as gpsDao, guarded by the same lock on this database object.
      synchronized(this) {
        if(_terminalParamDao == null) {
          _terminalParamDao = new TerminalParamDao_Impl(this);
        }
        return _terminalParamDao;
      }
    }
  }
}

/*
 * Implements GPSDao against a RoomDatabase by running SQL on the GPSEntity table. The constructor
 * builds four statement helpers that the write methods share: an insert-or-replace adapter, a
 * delete-by-id adapter, and two reusable statements for deleting all rows or one row by id. Each
 * write runs in its own transaction, which commits only if the statement returns without throwing;
 * endTransaction in a finally block rolls back otherwise. Each read acquires a pooled query,
 * copies every cursor row onto a new GPSEntity, and then closes the cursor and releases the query.
 */
package com.zw.car.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zw.car.db.entity.GPSEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GPSDao_Impl implements GPSDao {
  // Database that every statement and query runs on; every write method opens and ends a
  // transaction on it.
  private final RoomDatabase __db;

  // Used only by insert; it compiles the INSERT OR REPLACE once and binds one entity per call.
  private final EntityInsertionAdapter<GPSEntity> __insertionAdapterOfGPSEntity;

  // Used only by delete; it matches a row on id alone.
  private final EntityDeletionOrUpdateAdapter<GPSEntity> __deletionAdapterOfGPSEntity;

  // Reusable compiled statement; every acquire must be paired with a release, as deleteAll does in
  // its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable delete-by-id statement; it is rebound with a new id on each acquire.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public GPSDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGPSEntity = new EntityInsertionAdapter<GPSEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity that was never assigned an id gets
        // a key chosen by SQLite instead of writing a row with id 0. With REPLACE, a nonzero id
        // that already exists deletes that row and inserts the new values in its place.
        return "INSERT OR REPLACE INTO `GPSEntity` (`id`,`msgSN`,`mobile`,`alarm`,`status`,`latitude`,`longitude`,`altitude`,`speed`,`direction`,`time`,`mileage`,`satellites`,`isNeedReUpload`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GPSEntity value) {
        // Bind positions must follow the column order of the query above: position 1 is id, and
        // position 14 is isNeedReUpload.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMsgSN());
        // Null strings are bound with bindNull because bindString does not accept null; the column
        // then stores NULL and reads back as null.
        if (value.getMobile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMobile());
        }
        stmt.bindLong(4, value.getAlarm());
        stmt.bindLong(5, value.getStatus());
        stmt.bindLong(6, value.getLatitude());
        stmt.bindLong(7, value.getLongitude());
        stmt.bindLong(8, value.getAltitude());
        stmt.bindLong(9, value.getSpeed());
        stmt.bindLong(10, value.getDirection());
        if (value.getTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTime());
        }
        stmt.bindLong(12, value.getMileage());
        stmt.bindLong(13, value.getSatellites());
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false; the read methods turn
        // any nonzero value back into true.
        _tmp = value.isNeedReUpload() ? 1 : 0;
        stmt.bindLong(14, _tmp);
      }
    };
    this.__deletionAdapterOfGPSEntity = new EntityDeletionOrUpdateAdapter<GPSEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GPSEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GPSEntity value) {
        // Only the id is bound, so any entity with a matching id deletes that row whatever its
        // other fields hold. An id with no row deletes nothing and does not fail.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from GPSEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from GPSEntity where id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(GPSEntity entity) {
    // Room throws here if the call is made inside a suspending transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    // The single insert gets its own transaction; if binding or the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGPSEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(GPSEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and that count is dropped here.
      __deletionAdapterOfGPSEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released after it ends, in the
    // finally block, so it goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The returned count of deleted rows is ignored; an already empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id goes into the single placeholder; because the statement is shared, it is bound again
    // on every call rather than kept from the last one.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<GPSEntity> getAll() {
    final String _sql = "select * from GPSEntity";
    // Pooled query with zero arguments; release in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as is, without copying it into memory first, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // if a column is missing, so a schema mismatch fails here rather than inside the loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgSN = CursorUtil.getColumnIndexOrThrow(_cursor, "msgSN");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfSatellites = CursorUtil.getColumnIndexOrThrow(_cursor, "satellites");
      final int _cursorIndexOfIsNeedReUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedReUpload");
      // Capacity is preset to the row count; an empty table gives an empty list, never null.
      final List<GPSEntity> _result = new ArrayList<GPSEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GPSEntity _item;
        _item = new GPSEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMsgSN;
        _tmpMsgSN = _cursor.getInt(_cursorIndexOfMsgSN);
        _item.setMsgSN(_tmpMsgSN);
        final String _tmpMobile;
        // A NULL mobile column comes back as a null String.
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        final int _tmpAlarm;
        _tmpAlarm = _cursor.getInt(_cursorIndexOfAlarm);
        _item.setAlarm(_tmpAlarm);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpLatitude;
        _tmpLatitude = _cursor.getInt(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final int _tmpLongitude;
        _tmpLongitude = _cursor.getInt(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        _item.setAltitude(_tmpAltitude);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final int _tmpDirection;
        _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        _item.setDirection(_tmpDirection);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpMileage;
        _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
        _item.setMileage(_tmpMileage);
        final int _tmpSatellites;
        _tmpSatellites = _cursor.getInt(_cursorIndexOfSatellites);
        _item.setSatellites(_tmpSatellites);
        final boolean _tmpIsNeedReUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNeedReUpload);
        // Any nonzero value means true: a stored 1 gives true, and a stored 0 gives false.
        _tmpIsNeedReUpload = _tmp != 0;
        _item.setNeedReUpload(_tmpIsNeedReUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GPSEntity> getGpsListByMsgSN(int msgSN) {
    // Several rows can share a msgSN, so the result is a list: empty when none match, and holding
    // every match otherwise.
    final String _sql = "select * from GPSEntity where msgSN=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgSN);
    __db.assertNotSuspendingTransaction();
    // Runs the filtered query; rows are mapped field by field exactly as in getAll.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgSN = CursorUtil.getColumnIndexOrThrow(_cursor, "msgSN");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfSatellites = CursorUtil.getColumnIndexOrThrow(_cursor, "satellites");
      final int _cursorIndexOfIsNeedReUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedReUpload");
      // Presized to the number of matching rows.
      final List<GPSEntity> _result = new ArrayList<GPSEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GPSEntity _item;
        _item = new GPSEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMsgSN;
        _tmpMsgSN = _cursor.getInt(_cursorIndexOfMsgSN);
        _item.setMsgSN(_tmpMsgSN);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        final int _tmpAlarm;
        _tmpAlarm = _cursor.getInt(_cursorIndexOfAlarm);
        _item.setAlarm(_tmpAlarm);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpLatitude;
        _tmpLatitude = _cursor.getInt(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final int _tmpLongitude;
        _tmpLongitude = _cursor.getInt(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        _item.setAltitude(_tmpAltitude);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final int _tmpDirection;
        _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        _item.setDirection(_tmpDirection);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpMileage;
        _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
        _item.setMileage(_tmpMileage);
        final int _tmpSatellites;
        _tmpSatellites = _cursor.getInt(_cursorIndexOfSatellites);
        _item.setSatellites(_tmpSatellites);
        final boolean _tmpIsNeedReUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNeedReUpload);
        // Same conversion as in getAll: nonzero becomes true.
        _tmpIsNeedReUpload = _tmp != 0;
        _item.setNeedReUpload(_tmpIsNeedReUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if mapping fails, as in getAll.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int checkNull() {
    final String _sql = "select count(*) from GPSEntity";
    // No arguments to bind; count(*) is computed by SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) returns one row even for an empty table, so moveToFirst normally succeeds and
      // gives 0 there; the else branch also yields 0 if no row comes back.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool on both the normal and the throwing
      // path.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Implements TerminalParamDao against a RoomDatabase for the TerminalParamEntity table. The
 * constructor prepares one insert-or-replace adapter that binds every column from the entity's
 * getters, and insert runs it inside its own transaction, which rolls back if the insert throws.
 * queryByHost binds the host, or NULL, into a pooled query, copies the first matching row onto a
 * new entity through its setters, and returns null when nothing matches. Cursor and query are
 * released in finally blocks, so a failed read still frees them.
 */
package com.zw.car.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zw.car.db.entity.TerminalParamEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TerminalParamDao_Impl implements TerminalParamDao {
  // Database used for the insert transaction and for the host query.
  private final RoomDatabase __db;

  // Compiled once and reused by every insert; it binds all 24 entity fields per call.
  private final EntityInsertionAdapter<TerminalParamEntity> __insertionAdapterOfTerminalParamEntity;

  public TerminalParamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTerminalParamEntity = new EntityInsertionAdapter<TerminalParamEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE removes any existing row that conflicts on a key of this table and inserts the
        // new one. Unlike the GPS insert there is no nullif, so host is written exactly as given,
        // including NULL.
        return "INSERT OR REPLACE INTO `TerminalParamEntity` (`host`,`heartInterval`,`actOverTime`,`msgRepeatTime`,`hostVpn`,`hostUserName`,`hostUserPwd`,`hostAddress`,`cornerAngel`,`violationRange`,`alarmShield`,`highestSpeed`,`speedingTime`,`continuousDriveTime`,`grandTotalTime`,`minRestTime`,`maxParkTime`,`driveWarnDValue`,`fatigueWarnDValue`,`mileageReading`,`carProvinceId`,`carCityId`,`licenseNumber`,`licenseColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TerminalParamEntity value) {
        // Bind positions must follow the column order above: host is 1, the password is 7, and
        // licenseColor is 24.
        if (value.getHost() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHost());
        }
        // The int getters widen to long for bindLong, so no value is truncated.
        stmt.bindLong(2, value.getHeartInterval());
        stmt.bindLong(3, value.getActOverTime());
        stmt.bindLong(4, value.getMsgRepeatTime());
        // Each nullable string column is bound with bindNull when its getter returns null, because
        // bindString does not accept null.
        if (value.getHostVpn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHostVpn());
        }
        if (value.getHostUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHostUserName());
        }
        if (value.getHostUserPwd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHostUserPwd());
        }
        if (value.getHostAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHostAddress());
        }
        stmt.bindLong(9, value.getCornerAngel());
        // violationRange is stored as a string, not a number, so it goes through the null check
        // too.
        if (value.getViolationRange() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getViolationRange());
        }
        stmt.bindLong(11, value.getAlarmShield());
        stmt.bindLong(12, value.getHighestSpeed());
        stmt.bindLong(13, value.getSpeedingTime());
        stmt.bindLong(14, value.getContinuousDriveTime());
        stmt.bindLong(15, value.getGrandTotalTime());
        stmt.bindLong(16, value.getMinRestTime());
        stmt.bindLong(17, value.getMaxParkTime());
        stmt.bindLong(18, value.getDriveWarnDValue());
        stmt.bindLong(19, value.getFatigueWarnDValue());
        stmt.bindLong(20, value.getMileageReading());
        stmt.bindLong(21, value.getCarProvinceId());
        stmt.bindLong(22, value.getCarCityId());
        // licenseNumber, the last string column, follows the same null rule.
        if (value.getLicenseNumber() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLicenseNumber());
        }
        // The final placeholder; adding a column means updating the query text, this binding order
        // and the reader in queryByHost together.
        stmt.bindLong(24, value.getLicenseColor());
      }
    };
  }

  @Override
  public void insert(TerminalParamEntity terminalParamEntity) {
    // Room throws here if the call is made inside a suspending transaction, where blocking calls
    // are not allowed.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns; otherwise endTransaction in
    // the finally block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTerminalParamEntity.insert(terminalParamEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TerminalParamEntity queryByHost(String host) {
    final String _sql = "select * from TerminalParamEntity where host = ?";
    // Pooled query with one argument slot for the host.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null host is bound as NULL, and in SQL host = NULL is never true, so a null argument
    // matches no row and the method returns null.
    if (host == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, host);
    }
    // Room throws here if the call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name; getColumnIndexOrThrow throws if the table lacks
      // a column this code expects.
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfHeartInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "heartInterval");
      final int _cursorIndexOfActOverTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actOverTime");
      final int _cursorIndexOfMsgRepeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgRepeatTime");
      final int _cursorIndexOfHostVpn = CursorUtil.getColumnIndexOrThrow(_cursor, "hostVpn");
      final int _cursorIndexOfHostUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostUserName");
      final int _cursorIndexOfHostUserPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "hostUserPwd");
      final int _cursorIndexOfHostAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "hostAddress");
      final int _cursorIndexOfCornerAngel = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerAngel");
      final int _cursorIndexOfViolationRange = CursorUtil.getColumnIndexOrThrow(_cursor, "violationRange");
      final int _cursorIndexOfAlarmShield = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmShield");
      final int _cursorIndexOfHighestSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "highestSpeed");
      final int _cursorIndexOfSpeedingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "speedingTime");
      final int _cursorIndexOfContinuousDriveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "continuousDriveTime");
      final int _cursorIndexOfGrandTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "grandTotalTime");
      final int _cursorIndexOfMinRestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "minRestTime");
      final int _cursorIndexOfMaxParkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "maxParkTime");
      final int _cursorIndexOfDriveWarnDValue = CursorUtil.getColumnIndexOrThrow(_cursor, "driveWarnDValue");
      final int _cursorIndexOfFatigueWarnDValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fatigueWarnDValue");
      final int _cursorIndexOfMileageReading = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageReading");
      final int _cursorIndexOfCarProvinceId = CursorUtil.getColumnIndexOrThrow(_cursor, "carProvinceId");
      final int _cursorIndexOfCarCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "carCityId");
      final int _cursorIndexOfLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseNumber");
      final int _cursorIndexOfLicenseColor = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseColor");
      // Declared final and set exactly once, in either branch below.
      final TerminalParamEntity _result;
      // Only the first row is read. If several rows share the host, the rest are ignored, and with
      // no rows the result is null.
      if(_cursor.moveToFirst()) {
        _result = new TerminalParamEntity();
        final String _tmpHost;
        // String columns holding NULL come back as null Strings.
        _tmpHost = _cursor.getString(_cursorIndexOfHost);
        _result.setHost(_tmpHost);
        final int _tmpHeartInterval;
        _tmpHeartInterval = _cursor.getInt(_cursorIndexOfHeartInterval);
        _result.setHeartInterval(_tmpHeartInterval);
        final int _tmpActOverTime;
        _tmpActOverTime = _cursor.getInt(_cursorIndexOfActOverTime);
        _result.setActOverTime(_tmpActOverTime);
        final int _tmpMsgRepeatTime;
        _tmpMsgRepeatTime = _cursor.getInt(_cursorIndexOfMsgRepeatTime);
        _result.setMsgRepeatTime(_tmpMsgRepeatTime);
        final String _tmpHostVpn;
        _tmpHostVpn = _cursor.getString(_cursorIndexOfHostVpn);
        _result.setHostVpn(_tmpHostVpn);
        final String _tmpHostUserName;
        _tmpHostUserName = _cursor.getString(_cursorIndexOfHostUserName);
        _result.setHostUserName(_tmpHostUserName);
        final String _tmpHostUserPwd;
        // The password column is copied back exactly as stored.
        _tmpHostUserPwd = _cursor.getString(_cursorIndexOfHostUserPwd);
        _result.setHostUserPwd(_tmpHostUserPwd);
        final String _tmpHostAddress;
        _tmpHostAddress = _cursor.getString(_cursorIndexOfHostAddress);
        _result.setHostAddress(_tmpHostAddress);
        final int _tmpCornerAngel;
        _tmpCornerAngel = _cursor.getInt(_cursorIndexOfCornerAngel);
        _result.setCornerAngel(_tmpCornerAngel);
        final String _tmpViolationRange;
        _tmpViolationRange = _cursor.getString(_cursorIndexOfViolationRange);
        _result.setViolationRange(_tmpViolationRange);
        final int _tmpAlarmShield;
        _tmpAlarmShield = _cursor.getInt(_cursorIndexOfAlarmShield);
        _result.setAlarmShield(_tmpAlarmShield);
        final int _tmpHighestSpeed;
        _tmpHighestSpeed = _cursor.getInt(_cursorIndexOfHighestSpeed);
        _result.setHighestSpeed(_tmpHighestSpeed);
        final int _tmpSpeedingTime;
        _tmpSpeedingTime = _cursor.getInt(_cursorIndexOfSpeedingTime);
        _result.setSpeedingTime(_tmpSpeedingTime);
        final int _tmpContinuousDriveTime;
        _tmpContinuousDriveTime = _cursor.getInt(_cursorIndexOfContinuousDriveTime);
        _result.setContinuousDriveTime(_tmpContinuousDriveTime);
        final int _tmpGrandTotalTime;
        _tmpGrandTotalTime = _cursor.getInt(_cursorIndexOfGrandTotalTime);
        _result.setGrandTotalTime(_tmpGrandTotalTime);
        final int _tmpMinRestTime;
        _tmpMinRestTime = _cursor.getInt(_cursorIndexOfMinRestTime);
        _result.setMinRestTime(_tmpMinRestTime);
        final int _tmpMaxParkTime;
        _tmpMaxParkTime = _cursor.getInt(_cursorIndexOfMaxParkTime);
        _result.setMaxParkTime(_tmpMaxParkTime);
        final int _tmpDriveWarnDValue;
        _tmpDriveWarnDValue = _cursor.getInt(_cursorIndexOfDriveWarnDValue);
        _result.setDriveWarnDValue(_tmpDriveWarnDValue);
        final int _tmpFatigueWarnDValue;
        _tmpFatigueWarnDValue = _cursor.getInt(_cursorIndexOfFatigueWarnDValue);
        _result.setFatigueWarnDValue(_tmpFatigueWarnDValue);
        final int _tmpMileageReading;
        _tmpMileageReading = _cursor.getInt(_cursorIndexOfMileageReading);
        _result.setMileageReading(_tmpMileageReading);
        final int _tmpCarProvinceId;
        _tmpCarProvinceId = _cursor.getInt(_cursorIndexOfCarProvinceId);
        _result.setCarProvinceId(_tmpCarProvinceId);
        final int _tmpCarCityId;
        _tmpCarCityId = _cursor.getInt(_cursorIndexOfCarCityId);
        _result.setCarCityId(_tmpCarCityId);
        final String _tmpLicenseNumber;
        _tmpLicenseNumber = _cursor.getString(_cursorIndexOfLicenseNumber);
        _result.setLicenseNumber(_tmpLicenseNumber);
        final int _tmpLicenseColor;
        _tmpLicenseColor = _cursor.getInt(_cursorIndexOfLicenseColor);
        // licenseColor is the last of the 24 columns; every column written by insert is read back
        // here.
        _result.setLicenseColor(_tmpLicenseColor);
      } else {
        // Callers must handle null, which they get when no row has this host.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}

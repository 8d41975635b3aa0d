/*
 * Stores audit log entries in the SQLite table log_data through Room and reads them back as
 * LogData objects. Each write goes through a precompiled adapter whose bind method fills the SQL
 * placeholders in column order. The consent data is turned into text by the shared converter on
 * writes, and back into an object on reads. The public methods run on Room's coroutine executor,
 * so callers suspend and get their result through the Continuation. Delete and update find rows by
 * their timestamp column, not by an id.
 */
package app.consent.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selmemex.mobilesdk.model.LogData;
import com.selmemex.mobilesdk.model.TCStringDataRequest;

import consent.ConfigHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class LogDataDaoImpl implements AuditLogStorage {
  /**
   * Database that every statement and transaction runs against; all adapters built in the
   * constructor share it.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<LogData> insertAdapter;

  /**
   * Converts the consent data object to and from the text stored in the consentData column; the
   * same instance serves writes and reads, so both directions stay paired.
   */
  private final ConfigHolder converter = new ConfigHolder();

  private final EntityDeletionOrUpdateAdapter<LogData> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<LogData> updateAdapter;

  private final SharedSQLiteStatement clearStatement;

  /**
   * Builds the insert, delete, update and clear statements once; each adapter compiles its SQL
   * when first used and reuses it for later calls.
   */
  public LogDataDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<LogData>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing key replaces it instead of
        // failing. The order of the column list fixes placeholder indexes 1 to 12, which bind must
        // follow.
        return "INSERT OR REPLACE INTO `log_data` (`auditId`,`deviceType`,`consentData`,`configVersion`,`osFamily`,`consentString`,`customConsentString`,`libraryVersion`,`eventOrigin`,`appId`,`eventName`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LogData value) {
        if (value.getAuditId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAuditId());
        }
        if (value.getDeviceType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDeviceType());
        }
        // The consent data is stored as text, and a null result from the converter is written as
        // NULL.
        final String _tmp = converter.consentDataToString(value.getConsentData());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (value.getConfigVersion() == null) {
          statement.bindNull(4);
        } else {
          // The boxed configVersion is unboxed and stored as an integer column.
          statement.bindLong(4, value.getConfigVersion());
        }
        if (value.getOsFamily() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getOsFamily());
        }
        if (value.getConsentString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getConsentString());
        }
        if (value.getCustomConsentString() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCustomConsentString());
        }
        if (value.getLibraryVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getLibraryVersion());
        }
        if (value.getEventOrigin() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getEventOrigin());
        }
        if (value.getAppId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getAppId());
        }
        if (value.getEventName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getEventName());
        }
        // The timestamp is a primitive, so it is always bound and never NULL.
        statement.bindLong(12, value.getTimestamp());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<LogData>(database) {
      @Override
      public String createQuery() {
        // Matches by timestamp alone, so every row sharing the entry's timestamp is deleted; for
        // example, two entries logged with timestamp 1000 both go.
        return "DELETE FROM `log_data` WHERE `timestamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LogData value) {
        statement.bindLong(1, value.getTimestamp());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<LogData>(database) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT aborts this statement on a constraint clash. Placeholders 1 to 12 carry
        // the new values, and 13 carries the WHERE key.
        return "UPDATE OR ABORT `log_data` SET `auditId` = ?,`deviceType` = ?,`consentData` = ?,`configVersion` = ?,`osFamily` = ?,`consentString` = ?,`customConsentString` = ?,`libraryVersion` = ?,`eventOrigin` = ?,`appId` = ?,`eventName` = ?,`timestamp` = ? WHERE `timestamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LogData value) {
        if (value.getAuditId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAuditId());
        }
        if (value.getDeviceType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDeviceType());
        }
        final String _tmp = converter.consentDataToString(value.getConsentData());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (value.getConfigVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getConfigVersion());
        }
        if (value.getOsFamily() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getOsFamily());
        }
        if (value.getConsentString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getConsentString());
        }
        if (value.getCustomConsentString() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCustomConsentString());
        }
        if (value.getLibraryVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getLibraryVersion());
        }
        if (value.getEventOrigin() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getEventOrigin());
        }
        if (value.getAppId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getAppId());
        }
        if (value.getEventName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getEventName());
        }
        statement.bindLong(12, value.getTimestamp());
        // The same timestamp is bound as the new value and as the WHERE key, so an update finds
        // the row by its current timestamp and cannot move it to another one.
        statement.bindLong(13, value.getTimestamp());
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Empties the whole table; as a SharedSQLiteStatement it is compiled once and reused.
        final String _query = "DELETE FROM log_data";
        return _query;
      }
    };
  }

  @Override
  public Object insertAuditLog(final LogData logData, Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          final Long _result = insertAdapter.insertAndReturnId(logData);
          // Marked successful only after the insert returns; if the insert throws, endTransaction
          // in the finally block rolls the write back.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAuditLog(final LogData logData, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          deleteAdapter.handle(logData);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object getAuditLogs(Continuation<? super List<LogData>> arg0) {
    final String _sql = "SELECT * FROM log_data";
    // The query takes no arguments, hence zero placeholders; the pooled statement is released in
    // the finally block after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag makes this a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<LogData>>() {
      @Override
      public List<LogData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // here instead of the loop reading the wrong data.
          final int _cursorIndexOfAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "auditId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfConsentData = CursorUtil.getColumnIndexOrThrow(_cursor, "consentData");
          final int _cursorIndexOfConfigVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "configVersion");
          final int _cursorIndexOfOsFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "osFamily");
          final int _cursorIndexOfConsentString = CursorUtil.getColumnIndexOrThrow(_cursor, "consentString");
          final int _cursorIndexOfCustomConsentString = CursorUtil.getColumnIndexOrThrow(_cursor, "customConsentString");
          final int _cursorIndexOfLibraryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryVersion");
          final int _cursorIndexOfEventOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "eventOrigin");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // The capacity is taken from the row count, so the list does not grow while it fills.
          final List<LogData> _result = new ArrayList<LogData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LogData _item;
            final String _tmpAuditId;
            if (_cursor.isNull(_cursorIndexOfAuditId)) {
              _tmpAuditId = null;
            } else {
              _tmpAuditId = _cursor.getString(_cursorIndexOfAuditId);
            }
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            final TCStringDataRequest _tmpConsentData;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConsentData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConsentData);
            }
            // A NULL column reaches the converter as null, and the converter decides the resulting
            // object.
            _tmpConsentData = converter.stringToConsentData(_tmp);
            final Integer _tmpConfigVersion;
            if (_cursor.isNull(_cursorIndexOfConfigVersion)) {
              _tmpConfigVersion = null;
            } else {
              _tmpConfigVersion = _cursor.getInt(_cursorIndexOfConfigVersion);
            }
            final String _tmpOsFamily;
            if (_cursor.isNull(_cursorIndexOfOsFamily)) {
              _tmpOsFamily = null;
            } else {
              _tmpOsFamily = _cursor.getString(_cursorIndexOfOsFamily);
            }
            final String _tmpConsentString;
            if (_cursor.isNull(_cursorIndexOfConsentString)) {
              _tmpConsentString = null;
            } else {
              _tmpConsentString = _cursor.getString(_cursorIndexOfConsentString);
            }
            final String _tmpCustomConsentString;
            if (_cursor.isNull(_cursorIndexOfCustomConsentString)) {
              _tmpCustomConsentString = null;
            } else {
              _tmpCustomConsentString = _cursor.getString(_cursorIndexOfCustomConsentString);
            }
            final String _tmpLibraryVersion;
            if (_cursor.isNull(_cursorIndexOfLibraryVersion)) {
              _tmpLibraryVersion = null;
            } else {
              _tmpLibraryVersion = _cursor.getString(_cursorIndexOfLibraryVersion);
            }
            final String _tmpEventOrigin;
            if (_cursor.isNull(_cursorIndexOfEventOrigin)) {
              _tmpEventOrigin = null;
            } else {
              _tmpEventOrigin = _cursor.getString(_cursorIndexOfEventOrigin);
            }
            final String _tmpAppId;
            if (_cursor.isNull(_cursorIndexOfAppId)) {
              _tmpAppId = null;
            } else {
              _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
            }
            final String _tmpEventName;
            if (_cursor.isNull(_cursorIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            }
            final long _tmpTimestamp;
            // Read without a null check, matching the always-bound primitive written on insert and
            // update.
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new LogData(_tmpAuditId,_tmpDeviceType,_tmpConsentData,_tmpConfigVersion,_tmpOsFamily,_tmpConsentString,_tmpCustomConsentString,_tmpLibraryVersion,_tmpEventOrigin,_tmpAppId,_tmpEventName,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to Room's pool even when reading a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * Returns an empty list, so this DAO declares no extra entity classes.
   */
  public static List<Class<?>> getEntityClasses() {
    return Collections.emptyList();
  }
}

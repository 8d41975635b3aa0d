/*
 * Saves, lists and clears vendors in the vendors table through Room, and offers a lighter query
 * that returns only their ids. Each save is one transaction that runs insert-or-replace for every
 * vendor over fourteen columns. These are the id, the name, six purpose or feature id lists as
 * converter strings, two URLs, three nullable flags stored as 0 or 1, and the cookie max age.
 * Reading builds each Vendor with its no-argument constructor and fills it through setters,
 * reversing every conversion.
 */
package app.consent.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selmemex.mobilesdk.model.Vendor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import consent.IntListConverter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the vendors table; a vendor's purpose and feature id lists are stored as JSON
 * string columns, its disclosures are not stored here.
 */
public final class VendorDaoImpl implements VendorStorage {
  /**
   * One converter handles all six id-list columns in both directions, so they share one string
   * format.
   */
  private final IntListConverter intListConverter = new IntListConverter();

  private final RoomDatabase database;

  /**
   * Built once and reused by every save, which binds each vendor through bind.
   */
  private final EntityInsertionAdapter<Vendor> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public VendorDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Vendor>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders are bound by position in bind, so a new column must be added here,
        // in the binding and in the read loop together.
        return "INSERT OR REPLACE INTO `vendors` (`id`,`name`,`purposes`,`legIntPurposes`,`flexiblePurposes`,`specialPurposes`,`features`,`specialFeatures`,`policyUrl`,`deviceStorageDisclosureUrl`,`usesNonCookieAccess`,`usesCookies`,`cookieRefresh`,`cookieMaxAgeSeconds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Vendor value) {
        // Position 1 is the id, the key that OR REPLACE matches, so a saved vendor with an
        // existing id replaces that row.
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        // Positions 3 to 8 carry the id lists in column order: purposes, legIntPurposes,
        // flexiblePurposes, specialPurposes, features, specialFeatures; a null converter result is
        // bound as NULL.
        final String _tmpPurposes = intListConverter.toJson(value.getPurposes());
        if (_tmpPurposes == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmpPurposes);
        }
        final String _tmpLegIntPurposes = intListConverter.toJson(value.getLegIntPurposes());
        if (_tmpLegIntPurposes == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmpLegIntPurposes);
        }
        final String _tmpFlexiblePurposes = intListConverter.toJson(value.getFlexiblePurposes());
        if (_tmpFlexiblePurposes == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmpFlexiblePurposes);
        }
        final String _tmpSpecialPurposes = intListConverter.toJson(value.getSpecialPurposes());
        if (_tmpSpecialPurposes == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmpSpecialPurposes);
        }
        final String _tmpFeatures = intListConverter.toJson(value.getFeatures());
        if (_tmpFeatures == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmpFeatures);
        }
        final String _tmpSpecialFeatures = intListConverter.toJson(value.getSpecialFeatures());
        if (_tmpSpecialFeatures == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmpSpecialFeatures);
        }
        // The URLs are plain nullable text, stored unchanged.
        if (value.getPolicyUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPolicyUrl());
        }
        if (value.getDeviceStorageDisclosureUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getDeviceStorageDisclosureUrl());
        }
        // A nullable flag has three states: true is bound as 1, false as 0 and null as SQL NULL,
        // so usesCookies false stores 0, not NULL.
        final Integer _tmpUsesNonCookieAccess = value.getUsesNonCookieAccess() == null ? null : (value.getUsesNonCookieAccess() ? 1 : 0);
        if (_tmpUsesNonCookieAccess == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmpUsesNonCookieAccess);
        }
        final Integer _tmpUsesCookies = value.getUsesCookies() == null ? null : (value.getUsesCookies() ? 1 : 0);
        if (_tmpUsesCookies == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmpUsesCookies);
        }
        final Integer _tmpCookieRefresh = value.getCookieRefresh() == null ? null : (value.getCookieRefresh() ? 1 : 0);
        if (_tmpCookieRefresh == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmpCookieRefresh);
        }
        // The max age is bound unchanged as a long; null stays NULL, so an unknown age stays
        // distinct from 0.
        if (value.getCookieMaxAgeSeconds() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getCookieMaxAgeSeconds());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vendors";
        return _query;
      }
    };
  }

  @Override
  public Object saveVendors(final List<Vendor> vendors, Continuation<? super Unit> $completion) {
    // One transaction per save: all vendors in the list are written, or none are if an insert
    // throws.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(vendors);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearVendors(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared delete statement is taken before the transaction and given back in finally
        // after it ends.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // Removes every vendor row; the row count is ignored, so an empty table also succeeds.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getVendorIds(Continuation<? super List<Integer>> $completion) {
    // Reads only the id column, so no converter runs and no Vendor is built.
    final String _sql = "SELECT id FROM vendors";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Pre-sized to the row count; an empty table returns an empty list.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // The single selected column is at index 0; a NULL id would be added as a null element
            // rather than skipped.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getVendors(Continuation<? super List<Vendor>> $completion) {
    final String _sql = "SELECT * FROM vendors";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction, and the signal lets coroutine
    // cancellation stop the query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new Callable<List<Vendor>>() {
      @Override
      public List<Vendor> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indices are resolved by name once per query, so the column order of SELECT * does not
          // matter, and a missing column throws before any row.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPurposes = CursorUtil.getColumnIndexOrThrow(_cursor, "purposes");
          final int _cursorIndexOfLegIntPurposes = CursorUtil.getColumnIndexOrThrow(_cursor, "legIntPurposes");
          final int _cursorIndexOfFlexiblePurposes = CursorUtil.getColumnIndexOrThrow(_cursor, "flexiblePurposes");
          final int _cursorIndexOfSpecialPurposes = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPurposes");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfSpecialFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "specialFeatures");
          final int _cursorIndexOfPolicyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "policyUrl");
          final int _cursorIndexOfDeviceStorageDisclosureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceStorageDisclosureUrl");
          final int _cursorIndexOfUsesNonCookieAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "usesNonCookieAccess");
          final int _cursorIndexOfUsesCookies = CursorUtil.getColumnIndexOrThrow(_cursor, "usesCookies");
          final int _cursorIndexOfCookieRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "cookieRefresh");
          final int _cursorIndexOfCookieMaxAgeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cookieMaxAgeSeconds");
          final List<Vendor> _result = new ArrayList<Vendor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Vendor _item;
            // Each vendor is made with the no-argument constructor and filled through setters, one
            // per column.
            _item = new Vendor();
            // The id is read with getInt and no null check, although it was bound with bindLong.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpPurposes;
            if (_cursor.isNull(_cursorIndexOfPurposes)) {
              _tmpPurposes = null;
            } else {
              _tmpPurposes = _cursor.getString(_cursorIndexOfPurposes);
            }
            // A NULL list column is passed to fromJson as null, so the converter decides what the
            // field reads back as; the five lists below work the same way.
            _item.setPurposes(intListConverter.fromJson(_tmpPurposes));
            final String _tmpLegIntPurposes;
            if (_cursor.isNull(_cursorIndexOfLegIntPurposes)) {
              _tmpLegIntPurposes = null;
            } else {
              _tmpLegIntPurposes = _cursor.getString(_cursorIndexOfLegIntPurposes);
            }
            _item.setLegIntPurposes(intListConverter.fromJson(_tmpLegIntPurposes));
            final String _tmpFlexiblePurposes;
            if (_cursor.isNull(_cursorIndexOfFlexiblePurposes)) {
              _tmpFlexiblePurposes = null;
            } else {
              _tmpFlexiblePurposes = _cursor.getString(_cursorIndexOfFlexiblePurposes);
            }
            _item.setFlexiblePurposes(intListConverter.fromJson(_tmpFlexiblePurposes));
            final String _tmpSpecialPurposes;
            if (_cursor.isNull(_cursorIndexOfSpecialPurposes)) {
              _tmpSpecialPurposes = null;
            } else {
              _tmpSpecialPurposes = _cursor.getString(_cursorIndexOfSpecialPurposes);
            }
            _item.setSpecialPurposes(intListConverter.fromJson(_tmpSpecialPurposes));
            final String _tmpFeatures;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmpFeatures = null;
            } else {
              _tmpFeatures = _cursor.getString(_cursorIndexOfFeatures);
            }
            _item.setFeatures(intListConverter.fromJson(_tmpFeatures));
            final String _tmpSpecialFeatures;
            if (_cursor.isNull(_cursorIndexOfSpecialFeatures)) {
              _tmpSpecialFeatures = null;
            } else {
              _tmpSpecialFeatures = _cursor.getString(_cursorIndexOfSpecialFeatures);
            }
            _item.setSpecialFeatures(intListConverter.fromJson(_tmpSpecialFeatures));
            final String _tmpPolicyUrl;
            if (_cursor.isNull(_cursorIndexOfPolicyUrl)) {
              _tmpPolicyUrl = null;
            } else {
              _tmpPolicyUrl = _cursor.getString(_cursorIndexOfPolicyUrl);
            }
            _item.setPolicyUrl(_tmpPolicyUrl);
            final String _tmpDeviceStorageDisclosureUrl;
            if (_cursor.isNull(_cursorIndexOfDeviceStorageDisclosureUrl)) {
              _tmpDeviceStorageDisclosureUrl = null;
            } else {
              _tmpDeviceStorageDisclosureUrl = _cursor.getString(_cursorIndexOfDeviceStorageDisclosureUrl);
            }
            _item.setDeviceStorageDisclosureUrl(_tmpDeviceStorageDisclosureUrl);
            final Boolean _tmpUsesNonCookieAccess;
            if (_cursor.isNull(_cursorIndexOfUsesNonCookieAccess)) {
              _tmpUsesNonCookieAccess = null;
            } else {
              // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false, while
              // NULL stays null, reversing the binding in bind.
              _tmpUsesNonCookieAccess = _cursor.getInt(_cursorIndexOfUsesNonCookieAccess) != 0;
            }
            _item.setUsesNonCookieAccess(_tmpUsesNonCookieAccess);
            final Boolean _tmpUsesCookies;
            if (_cursor.isNull(_cursorIndexOfUsesCookies)) {
              _tmpUsesCookies = null;
            } else {
              _tmpUsesCookies = _cursor.getInt(_cursorIndexOfUsesCookies) != 0;
            }
            _item.setUsesCookies(_tmpUsesCookies);
            final Boolean _tmpCookieRefresh;
            if (_cursor.isNull(_cursorIndexOfCookieRefresh)) {
              _tmpCookieRefresh = null;
            } else {
              _tmpCookieRefresh = _cursor.getInt(_cursorIndexOfCookieRefresh) != 0;
            }
            _item.setCookieRefresh(_tmpCookieRefresh);
            final Long _tmpCookieMaxAgeSeconds;
            if (_cursor.isNull(_cursorIndexOfCookieMaxAgeSeconds)) {
              _tmpCookieMaxAgeSeconds = null;
            } else {
              // Read with getLong to match bindLong, so the full long range round-trips.
              _tmpCookieMaxAgeSeconds = _cursor.getLong(_cursorIndexOfCookieMaxAgeSeconds);
            }
            _item.setCookieMaxAgeSeconds(_tmpCookieMaxAgeSeconds);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even if mapping fails partway.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Empty, because no type converters need to be supplied from outside for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

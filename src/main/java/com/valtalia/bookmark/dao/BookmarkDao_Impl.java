/*
 * Runs the bookmark SQL against the shared RoomDatabase. Inserts and deletes go through statement
 * adapters built once in the constructor, each call inside its own transaction. Reads bind a
 * pooled RoomSQLiteQuery and turn rows into BookmarkData through readAll. The two Flow queries
 * rerun whenever the invalidation tracker reports a write to bookmark, and they return their
 * pooled statement only when the Flow's callable is finalized.
 */
package com.valtalia.bookmark.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.valtalia.bookmark.data.BookmarkData;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * Room's implementation of {@link BookmarkDao}, written by hand in the shape Room's annotation
 * processor gives it (no processor runs in this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDao_Impl implements BookmarkDao {
  private final RoomDatabase __db;

  // Built once; each insert call binds and executes its query once per entity.
  private final EntityInsertionAdapter<BookmarkData> __insertionAdapterOfBookmarkData;

  private final EntityDeletionOrUpdateAdapter<BookmarkData> __deletionAdapterOfBookmarkData;

  public BookmarkDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkData = new EntityInsertionAdapter<BookmarkData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id: a
        // new BookmarkData with id 0 gets 1 in a table never written before, while a nonzero id is
        // kept. OR ABORT makes an insert with an existing id fail.
        return "INSERT OR ABORT INTO `bookmark` (`id`,`type`,`issueId`,`refId`,`title`,`subTitle`,`date`,`pageNumber`,`thumbImageName`,`dateString`,`publicationName`,`issueName`,`issueURL`,`thumbPath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final BookmarkData entity) {
        // Parameter positions follow the column list above; nullable Integer and Long fields are
        // bound as NULL when absent.
        statement.bindLong(1, entity.getId());
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getType());
        }
        bindText(statement, 3, entity.getIssueId());
        bindText(statement, 4, entity.getRefId());
        bindText(statement, 5, entity.getTitle());
        bindText(statement, 6, entity.getSubTitle());
        if (entity.getDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDate());
        }
        bindText(statement, 8, entity.getPageNumber());
        bindText(statement, 9, entity.getThumbImageName());
        bindText(statement, 10, entity.getDateString());
        bindText(statement, 11, entity.getPublicationName());
        bindText(statement, 12, entity.getIssueName());
        bindText(statement, 13, entity.getIssueURL());
        bindText(statement, 14, entity.getThumbPath());
      }
    };
    this.__deletionAdapterOfBookmarkData = new EntityDeletionOrUpdateAdapter<BookmarkData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes by id alone; an entity whose id matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `bookmark` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final BookmarkData entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  // Binds NULL for a null string, since bindString does not accept null.
  private static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insertBookmark(final BookmarkData... bookmarkData) {
    // Refuses to run inside a coroutine transaction, which this blocking call cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction, so one failure, such as a duplicate id, rolls
      // back the whole batch; an empty vararg inserts nothing.
      __insertionAdapterOfBookmarkData.insert(bookmarkData);
      __db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful has not run, endTransaction rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BookmarkData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookmarkData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<BookmarkData>> getAllBookmark() {
    // Newest first by date; rows with a NULL date come last, since SQLite orders NULL lowest.
    final String _sql = "SELECT * from bookmark ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction; the callable reruns on each invalidation
    // of bookmark, reusing the same bound statement.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bookmark"}, new Callable<List<BookmarkData>>() {
      @Override
      @NonNull
      public List<BookmarkData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement outlives each run and returns to the pool only when the callable is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<BookmarkData> getAllBookmarkInList() {
    final String _sql = "SELECT * from bookmark ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      _cursor.close();
      // Returned to the pool after the cursor closes, even when reading throws.
      _statement.release();
    }
  }

  @Override
  public List<BookmarkData> getBookmarkByRefId(final String id) {
    final String _sql = "SELECT * from bookmark where refId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Matches by equality, so rows whose refId is NULL never match.
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Gives an empty list when no row matches, never null.
      return readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<BookmarkData>> getBookmarkByRefIdFlow(final String id) {
    final String _sql = "SELECT * from bookmark where refId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound once, so every rerun of the Flow queries the same refId.
    _statement.bindString(1, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bookmark"}, new Callable<List<BookmarkData>>() {
      @Override
      @NonNull
      public List<BookmarkData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up each column index once by name, so the column order of SELECT * does not matter; a
  // missing column throws before any row is read.
  private static List<BookmarkData> readAll(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
    final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNumber");
    final int _cursorIndexOfThumbImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbImageName");
    final int _cursorIndexOfDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "dateString");
    final int _cursorIndexOfPublicationName = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationName");
    final int _cursorIndexOfIssueName = CursorUtil.getColumnIndexOrThrow(_cursor, "issueName");
    final int _cursorIndexOfIssueURL = CursorUtil.getColumnIndexOrThrow(_cursor, "issueURL");
    final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
    // Presized to the row count, so an empty cursor yields an empty list.
    final List<BookmarkData> _result = new ArrayList<BookmarkData>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Each nullable column is checked with isNull first, because getInt, getLong and the like
      // cannot return null; id is read without a check since its column is NOT NULL.
      final BookmarkData _item = new BookmarkData(
          _cursor.getInt(_cursorIndexOfId),
          _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType),
          _cursor.isNull(_cursorIndexOfIssueId) ? null : _cursor.getString(_cursorIndexOfIssueId),
          _cursor.isNull(_cursorIndexOfRefId) ? null : _cursor.getString(_cursorIndexOfRefId),
          _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
          _cursor.isNull(_cursorIndexOfSubTitle) ? null : _cursor.getString(_cursorIndexOfSubTitle),
          _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate),
          _cursor.isNull(_cursorIndexOfPageNumber) ? null : _cursor.getString(_cursorIndexOfPageNumber),
          _cursor.isNull(_cursorIndexOfThumbImageName) ? null : _cursor.getString(_cursorIndexOfThumbImageName),
          _cursor.isNull(_cursorIndexOfDateString) ? null : _cursor.getString(_cursorIndexOfDateString),
          _cursor.isNull(_cursorIndexOfPublicationName) ? null : _cursor.getString(_cursorIndexOfPublicationName),
          _cursor.isNull(_cursorIndexOfIssueName) ? null : _cursor.getString(_cursorIndexOfIssueName),
          _cursor.isNull(_cursorIndexOfIssueURL) ? null : _cursor.getString(_cursorIndexOfIssueURL),
          _cursor.isNull(_cursorIndexOfThumbPath) ? null : _cursor.getString(_cursorIndexOfThumbPath));
      _result.add(_item);
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, since no column needs a converter.
    return Collections.emptyList();
  }
}

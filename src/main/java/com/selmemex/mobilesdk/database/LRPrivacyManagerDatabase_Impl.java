/*
 * Backs LRPrivacyManagerDatabase with an SQLite file of nine tables: purposes, features,
 * special_features, special_purposes, stacks, vendors, vendor_list, log_data and disclosures.
 * createOpenHelper passes a RoomOpenHelper delegate to the configured helper factory. The delegate
 * creates the tables on a new file and drops them on destructive recreation. On each open it
 * checks every table's layout against the expected one. createInvalidationTracker registers the
 * same nine names for change notification, and clearAllTables empties them in one transaction.
 * Each storage getter builds its implementation once, under a lock on the database object, and
 * returns that same instance afterwards.
 */
package com.selmemex.mobilesdk.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.consent.storage.*;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LRPrivacyManagerDatabase_Impl extends LRPrivacyManagerDatabase {
  // All nine storage fields are volatile because the getters first read them without a lock.
  // Volatile makes an instance published inside the synchronized block visible, fully built, to
  // threads that take the unlocked path.
  private volatile AuditLogStorage _auditLogStorage;

  private volatile VendorDisclosureStorage _vendorDisclosureStorage;

  private volatile FeatureStorage _featureStorage;

  private volatile PurposeStorage _purposeStorage;

  private volatile SpecialFeatureStorage _specialFeatureStorage;

  private volatile SpecialPurposeStorage _specialPurposeStorage;

  private volatile StackStorage _stackStorage;

  private volatile VendorStorage _vendorStorage;

  private volatile VendorListStorage _vendorListStorage;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 12 passed to the delegate is the schema version. RoomOpenHelper compares it with the
    // file's stored version to choose between creating tables, running migrations or destructive
    // recreation through the methods below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running it on a file that already holds a table
        // leaves that table untouched. The purposes, features, special_features and
        // special_purposes tables share one layout: a non-null integer id as the sole key plus
        // nullable text columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `purposes` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `features` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `special_features` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `special_purposes` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");
        // Columns such as purposes, specialFeatures and languageMap are plain TEXT. Their list or
        // map values are stored in whatever text form the type converters required by the storage
        // implementations produce.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stacks` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `purposes` TEXT, `specialFeatures` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");
        // vendors has 14 columns and only id is required. usesNonCookieAccess, usesCookies,
        // cookieRefresh and cookieMaxAgeSeconds are nullable INTEGER columns, so each may hold
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vendors` (`id` INTEGER NOT NULL, `name` TEXT, `purposes` TEXT, `legIntPurposes` TEXT, `flexiblePurposes` TEXT, `specialPurposes` TEXT, `features` TEXT, `specialFeatures` TEXT, `policyUrl` TEXT, `deviceStorageDisclosureUrl` TEXT, `usesNonCookieAccess` INTEGER, `usesCookies` INTEGER, `cookieRefresh` INTEGER, `cookieMaxAgeSeconds` INTEGER, PRIMARY KEY(`id`))");
        // Unlike the other tables, id comes last and is INTEGER PRIMARY KEY AUTOINCREMENT without
        // NOT NULL. Inserting a row with a null id therefore lets SQLite assign the next value,
        // which is never reused even after that row is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vendor_list` (`gvlSpecificationVersion` INTEGER, `vendorListVersion` INTEGER, `tcfPolicyVersion` INTEGER, `lastUpdated` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // log_data is keyed by timestamp alone, so no two rows can hold the same timestamp value;
        // every other column is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `log_data` (`auditId` TEXT, `deviceType` TEXT, `consentData` TEXT, `configVersion` INTEGER, `osFamily` TEXT, `consentString` TEXT, `customConsentString` TEXT, `libraryVersion` TEXT, `eventOrigin` TEXT, `appId` TEXT, `eventName` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
        // vendorId is a nullable integer with no foreign key, so nothing in the schema ties a
        // disclosure row to an existing vendors row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `disclosures` (`id` INTEGER NOT NULL, `vendorId` INTEGER, `content` TEXT, PRIMARY KEY(`id`))");
        // room_master_table stores the schema identity hash that RoomOpenHelper reads on later
        // opens to detect a schema that no longer matches. INSERT OR REPLACE overwrites any
        // earlier row with the same id instead of failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '798eb43305db08d93e327c639853ed9d')");
      }

      // Runs when the open helper recreates the file destructively. It drops the nine data tables
      // but not room_master_table, and only after all the drops notifies each registered callback
      // through onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `purposes`");
        db.execSQL("DROP TABLE IF EXISTS `features`");
        db.execSQL("DROP TABLE IF EXISTS `special_features`");
        db.execSQL("DROP TABLE IF EXISTS `special_purposes`");
        db.execSQL("DROP TABLE IF EXISTS `stacks`");
        db.execSQL("DROP TABLE IF EXISTS `vendors`");
        db.execSQL("DROP TABLE IF EXISTS `vendor_list`");
        db.execSQL("DROP TABLE IF EXISTS `log_data`");
        db.execSQL("DROP TABLE IF EXISTS `disclosures`");
        // mCallbacks is read once into a local before the null check, so the loop walks the same
        // list that was checked.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once, after createAllTables, on a newly created file; it only forwards to the
      // registered callbacks in list order.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open. mDatabase is set and the invalidation tracker is initialized before
      // user callbacks run, so a callback that queries or observes tables already has a working
      // database and change tracking.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Called before migrations run; it removes any FTS content-sync triggers. This schema
      // declares no FTS tables.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs restoring after migrations, since the schema declares no FTS tables or
      // views.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the opened file table by table, in the order below. For each table it builds the
      // expected TableInfo of columns, foreign keys and indices, reads the real one and compares
      // them. The first mismatch returns a failed result naming that table with both layouts, and
      // the tables after it are not checked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPurposes = new HashMap<String, TableInfo.Column>(5);
        // In TableInfo.Column the boolean is the not-null flag and the int is the column's
        // position in the primary key: 1 for the sole key column, 0 for columns outside the key.
        // No table here declares foreign keys or indices, so both sets stay empty.
        _columnsPurposes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurposes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurposes.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurposes.put("descriptionLegal", new TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurposes.put("languageMap", new TableInfo.Column("languageMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurposes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurposes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurposes = new TableInfo("purposes", _columnsPurposes, _foreignKeysPurposes, _indicesPurposes);
        // TableInfo.read looks at the columns, keys and indices the file actually has for this
        // table, and equals compares that against the expected layout.
        final TableInfo _existingPurposes = TableInfo.read(db, "purposes");
        if (!_infoPurposes.equals(_existingPurposes)) {
          // The message puts the table name and its model class first, followed by the Expected
          // and Found layouts, so a failure report shows both shapes next to each other.
          return new RoomOpenHelper.ValidationResult(false, "purposes(com.selmemex.mobilesdk.model.Purpose).\n"
                  + " Expected:\n" + _infoPurposes + "\n"
                  + " Found:\n" + _existingPurposes);
        }
        final HashMap<String, TableInfo.Column> _columnsFeatures = new HashMap<String, TableInfo.Column>(5);
        _columnsFeatures.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeatures.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeatures.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeatures.put("descriptionLegal", new TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeatures.put("languageMap", new TableInfo.Column("languageMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeatures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeatures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeatures = new TableInfo("features", _columnsFeatures, _foreignKeysFeatures, _indicesFeatures);
        final TableInfo _existingFeatures = TableInfo.read(db, "features");
        if (!_infoFeatures.equals(_existingFeatures)) {
          return new RoomOpenHelper.ValidationResult(false, "features(com.selmemex.mobilesdk.model.Feature).\n"
                  + " Expected:\n" + _infoFeatures + "\n"
                  + " Found:\n" + _existingFeatures);
        }
        final HashMap<String, TableInfo.Column> _columnsSpecialFeatures = new HashMap<String, TableInfo.Column>(5);
        _columnsSpecialFeatures.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialFeatures.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialFeatures.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialFeatures.put("descriptionLegal", new TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialFeatures.put("languageMap", new TableInfo.Column("languageMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialFeatures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpecialFeatures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpecialFeatures = new TableInfo("special_features", _columnsSpecialFeatures, _foreignKeysSpecialFeatures, _indicesSpecialFeatures);
        final TableInfo _existingSpecialFeatures = TableInfo.read(db, "special_features");
        if (!_infoSpecialFeatures.equals(_existingSpecialFeatures)) {
          return new RoomOpenHelper.ValidationResult(false, "special_features(com.selmemex.mobilesdk.model.SpecialFeature).\n"
                  + " Expected:\n" + _infoSpecialFeatures + "\n"
                  + " Found:\n" + _existingSpecialFeatures);
        }
        final HashMap<String, TableInfo.Column> _columnsSpecialPurposes = new HashMap<String, TableInfo.Column>(5);
        _columnsSpecialPurposes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPurposes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPurposes.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPurposes.put("descriptionLegal", new TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPurposes.put("languageMap", new TableInfo.Column("languageMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialPurposes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpecialPurposes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpecialPurposes = new TableInfo("special_purposes", _columnsSpecialPurposes, _foreignKeysSpecialPurposes, _indicesSpecialPurposes);
        final TableInfo _existingSpecialPurposes = TableInfo.read(db, "special_purposes");
        if (!_infoSpecialPurposes.equals(_existingSpecialPurposes)) {
          return new RoomOpenHelper.ValidationResult(false, "special_purposes(com.selmemex.mobilesdk.model.SpecialPurpose).\n"
                  + " Expected:\n" + _infoSpecialPurposes + "\n"
                  + " Found:\n" + _existingSpecialPurposes);
        }
        final HashMap<String, TableInfo.Column> _columnsStacks = new HashMap<String, TableInfo.Column>(6);
        _columnsStacks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStacks.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStacks.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStacks.put("purposes", new TableInfo.Column("purposes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStacks.put("specialFeatures", new TableInfo.Column("specialFeatures", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStacks.put("languageMap", new TableInfo.Column("languageMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStacks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStacks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStacks = new TableInfo("stacks", _columnsStacks, _foreignKeysStacks, _indicesStacks);
        final TableInfo _existingStacks = TableInfo.read(db, "stacks");
        if (!_infoStacks.equals(_existingStacks)) {
          return new RoomOpenHelper.ValidationResult(false, "stacks(com.selmemex.mobilesdk.model.Stack).\n"
                  + " Expected:\n" + _infoStacks + "\n"
                  + " Found:\n" + _existingStacks);
        }
        // Each column map is sized to its table's column count: 5, 5, 5, 5, 6, 14, 5, 12 and 3 in
        // checking order.
        final HashMap<String, TableInfo.Column> _columnsVendors = new HashMap<String, TableInfo.Column>(14);
        _columnsVendors.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("purposes", new TableInfo.Column("purposes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("legIntPurposes", new TableInfo.Column("legIntPurposes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("flexiblePurposes", new TableInfo.Column("flexiblePurposes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("specialPurposes", new TableInfo.Column("specialPurposes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("features", new TableInfo.Column("features", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("specialFeatures", new TableInfo.Column("specialFeatures", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("policyUrl", new TableInfo.Column("policyUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("deviceStorageDisclosureUrl", new TableInfo.Column("deviceStorageDisclosureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("usesNonCookieAccess", new TableInfo.Column("usesNonCookieAccess", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("usesCookies", new TableInfo.Column("usesCookies", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("cookieRefresh", new TableInfo.Column("cookieRefresh", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendors.put("cookieMaxAgeSeconds", new TableInfo.Column("cookieMaxAgeSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVendors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVendors = new TableInfo("vendors", _columnsVendors, _foreignKeysVendors, _indicesVendors);
        final TableInfo _existingVendors = TableInfo.read(db, "vendors");
        if (!_infoVendors.equals(_existingVendors)) {
          return new RoomOpenHelper.ValidationResult(false, "vendors(com.selmemex.mobilesdk.model.Vendor).\n"
                  + " Expected:\n" + _infoVendors + "\n"
                  + " Found:\n" + _existingVendors);
        }
        final HashMap<String, TableInfo.Column> _columnsVendorList = new HashMap<String, TableInfo.Column>(5);
        _columnsVendorList.put("gvlSpecificationVersion", new TableInfo.Column("gvlSpecificationVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorList.put("vendorListVersion", new TableInfo.Column("vendorListVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorList.put("tcfPolicyVersion", new TableInfo.Column("tcfPolicyVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorList.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Here id has not-null false but key position 1, matching the AUTOINCREMENT column that
        // createAllTables declares without NOT NULL. Marking it not-null here would make a file
        // created by createAllTables fail this check.
        _columnsVendorList.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendorList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVendorList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVendorList = new TableInfo("vendor_list", _columnsVendorList, _foreignKeysVendorList, _indicesVendorList);
        final TableInfo _existingVendorList = TableInfo.read(db, "vendor_list");
        if (!_infoVendorList.equals(_existingVendorList)) {
          return new RoomOpenHelper.ValidationResult(false, "vendor_list(com.selmemex.mobilesdk.model.VendorList).\n"
                  + " Expected:\n" + _infoVendorList + "\n"
                  + " Found:\n" + _existingVendorList);
        }
        final HashMap<String, TableInfo.Column> _columnsLogData = new HashMap<String, TableInfo.Column>(12);
        _columnsLogData.put("auditId", new TableInfo.Column("auditId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogData.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogData.put("consentData", new TableInfo.Column("consentData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogData.put("configVersion", new TableInfo.Column("configVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogData.put("osFamily", new TableInfo.Column("osFamily", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogData.put("consentString", new TableInfo.Column("consentString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogData.put("customConsentString", new TableInfo.Column("customConsentString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogData.put("libraryVersion", new TableInfo.Column("libraryVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogData.put("eventOrigin", new TableInfo.Column("eventOrigin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogData.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogData.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp is the only not-null column of log_data and its sole key column, mirroring
        // PRIMARY KEY(`timestamp`) in createAllTables.
        _columnsLogData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogData = new TableInfo("log_data", _columnsLogData, _foreignKeysLogData, _indicesLogData);
        final TableInfo _existingLogData = TableInfo.read(db, "log_data");
        if (!_infoLogData.equals(_existingLogData)) {
          return new RoomOpenHelper.ValidationResult(false, "log_data(com.selmemex.mobilesdk.model.LogData).\n"
                  + " Expected:\n" + _infoLogData + "\n"
                  + " Found:\n" + _existingLogData);
        }
        final HashMap<String, TableInfo.Column> _columnsDisclosures = new HashMap<String, TableInfo.Column>(3);
        _columnsDisclosures.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisclosures.put("vendorId", new TableInfo.Column("vendorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisclosures.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDisclosures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDisclosures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDisclosures = new TableInfo("disclosures", _columnsDisclosures, _foreignKeysDisclosures, _indicesDisclosures);
        final TableInfo _existingDisclosures = TableInfo.read(db, "disclosures");
        if (!_infoDisclosures.equals(_existingDisclosures)) {
          return new RoomOpenHelper.ValidationResult(false, "disclosures(com.selmemex.mobilesdk.model.VendorDisclosureData).\n"
                  + " Expected:\n" + _infoDisclosures + "\n"
                  + " Found:\n" + _existingDisclosures);
        }
        // Reached only when all nine tables matched; a successful result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "798eb43305db08d93e327c639853ed9d", "798eb43305db08d93e327c639853ed9d");
    // The configuration carries the context, the file name and _openCallback. The helper that the
    // factory in config creates reports create, upgrade and open events to that callback, which
    // routes them into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables and no views, both maps stay empty. A write to any of the nine listed
    // tables marks it changed, so observers registered on that name are notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "purposes","features","special_features","special_purposes","stacks","vendors","vendor_list","log_data","disclosures");
  }

  // Empties every data table but keeps the schema and room_master_table. It must not run on the
  // main thread, and the nine deletes share one transaction, so either all tables are emptied or,
  // on failure, none are.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `purposes`");
      _db.execSQL("DELETE FROM `features`");
      _db.execSQL("DELETE FROM `special_features`");
      _db.execSQL("DELETE FROM `special_purposes`");
      _db.execSQL("DELETE FROM `stacks`");
      _db.execSQL("DELETE FROM `vendors`");
      // DELETE FROM leaves the AUTOINCREMENT counter of vendor_list in place, so new rows continue
      // past the highest id used before. For example, after rows 1 to 3 are cleared, the next
      // insert still gets 4.
      _db.execSQL("DELETE FROM `vendor_list`");
      _db.execSQL("DELETE FROM `log_data`");
      _db.execSQL("DELETE FROM `disclosures`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even when a delete throws: endTransaction without
      // setTransactionSuccessful rolls back, and the checkpoint and VACUUM still run.
      super.endTransaction();
      // A full WAL checkpoint writes committed pages back into the main file. Only the query's
      // side effect matters, so its cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped when the caller still
      // holds an outer transaction; the freed pages then remain in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each storage interface to the converter classes its implementation needs, and
  // AuditLogStorage needs none. The base class uses this map to check that every listed converter
  // was supplied.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AuditLogStorage.class, java.util.Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VendorDisclosureStorage.class, DisclosureDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FeatureStorage.class, FeatureDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PurposeStorage.class, PurposeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SpecialFeatureStorage.class, SpecialFeatureDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SpecialPurposeStorage.class, SpecialPurposeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StackStorage.class, StackDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VendorStorage.class, VendorDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VendorListStorage.class, VendorListDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs or auto-migrations are declared. Reaching version 12 from an older
  // file therefore depends on migrations passed to the builder or on destructive recreation.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns a new empty list on every call, whatever the given map holds.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. The unlocked read returns an existing instance; otherwise the
  // lock on the database is taken and the field rechecked. Concurrent first callers therefore
  // still share a single LogDataDaoImpl bound to this database.
  @Override
  public AuditLogStorage getVendorDao() {
    if (_auditLogStorage != null) {
      return _auditLogStorage;
    } else {
      synchronized(this) {
        if(_auditLogStorage == null) {
          _auditLogStorage = new LogDataDaoImpl(this);
        }
        return _auditLogStorage;
      }
    }
  }

  // Same lazy pattern: one DisclosureDaoImpl per database, created on the first call and returned
  // as VendorDisclosureStorage from then on.
  @Override
  public VendorDisclosureStorage getStackDao() {
    if (_vendorDisclosureStorage != null) {
      return _vendorDisclosureStorage;
    } else {
      synchronized(this) {
        if(_vendorDisclosureStorage == null) {
          _vendorDisclosureStorage = new DisclosureDaoImpl(this);
        }
        return _vendorDisclosureStorage;
      }
    }
  }

  // Returns the single FeatureDaoImpl as FeatureStorage, built on the first call under the
  // database lock.
  @Override
  public FeatureStorage getDisclosureDao() {
    if (_featureStorage != null) {
      return _featureStorage;
    } else {
      synchronized(this) {
        if(_featureStorage == null) {
          _featureStorage = new FeatureDaoImpl(this);
        }
        return _featureStorage;
      }
    }
  }

  // Returns the single PurposeDaoImpl as PurposeStorage, built on the first call under the
  // database lock.
  @Override
  public PurposeStorage getPurposeDao() {
    if (_purposeStorage != null) {
      return _purposeStorage;
    } else {
      synchronized(this) {
        if(_purposeStorage == null) {
          _purposeStorage = new PurposeDaoImpl(this);
        }
        return _purposeStorage;
      }
    }
  }

  // Caches one SpecialFeatureDaoImpl, returned as SpecialFeatureStorage. All getters lock on the
  // same object, so building one storage briefly blocks first calls to the others.
  @Override
  public SpecialFeatureStorage getVendorPurposeDao() {
    if (_specialFeatureStorage != null) {
      return _specialFeatureStorage;
    } else {
      synchronized(this) {
        if(_specialFeatureStorage == null) {
          _specialFeatureStorage = new SpecialFeatureDaoImpl(this);
        }
        return _specialFeatureStorage;
      }
    }
  }

  // Returns the single SpecialPurposeDaoImpl as SpecialPurposeStorage, created lazily under the
  // shared lock.
  @Override
  public SpecialPurposeStorage getFeatureDao() {
    if (_specialPurposeStorage != null) {
      return _specialPurposeStorage;
    } else {
      synchronized(this) {
        if(_specialPurposeStorage == null) {
          _specialPurposeStorage = new SpecialPurposeDaoImpl(this);
        }
        return _specialPurposeStorage;
      }
    }
  }

  // Returns the single StackDaoImpl as StackStorage, created lazily under the shared lock.
  @Override
  public StackStorage getSpecialFeatureDao() {
    if (_stackStorage != null) {
      return _stackStorage;
    } else {
      synchronized(this) {
        if(_stackStorage == null) {
          _stackStorage = new StackDaoImpl(this);
        }
        return _stackStorage;
      }
    }
  }

  // Returns the single VendorDaoImpl as VendorStorage, created lazily under the shared lock.
  @Override
  public VendorStorage getLegIntPurposeDao() {
    if (_vendorStorage != null) {
      return _vendorStorage;
    } else {
      synchronized(this) {
        if(_vendorStorage == null) {
          _vendorStorage = new VendorDaoImpl(this);
        }
        return _vendorStorage;
      }
    }
  }

  // Returns the single VendorListDaoImpl as VendorListStorage, created lazily under the shared
  // lock.
  @Override
  public VendorListStorage getFlexiblePurposeDao() {
    if (_vendorListStorage != null) {
      return _vendorListStorage;
    } else {
      synchronized(this) {
        if(_vendorListStorage == null) {
          _vendorListStorage = new VendorListDaoImpl(this);
        }
        return _vendorListStorage;
      }
    }
  }
}

/*
 * Defines the Room database for the consent data through nine abstract store properties, with
 * one-letter internal accessors that just return them. The companion caches one instance, built by
 * getDatabase with main-thread queries allowed and reused by later calls. When an existing file is
 * at an older schema version, Room runs the registered migrations in order from 6 through 12.
 * These add columns and a table, drop the older per-relation tables, and in one case change
 * nothing.
 */
package com.selmemex.mobilesdk.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.consent.storage.AuditLogStorage
import app.consent.storage.FeatureStorage
import app.consent.storage.PurposeStorage
import app.consent.storage.SpecialFeatureStorage
import app.consent.storage.SpecialPurposeStorage
import app.consent.storage.StackStorage
import app.consent.storage.VendorDisclosureStorage
import app.consent.storage.VendorListStorage
import app.consent.storage.VendorStorage

abstract class LRPrivacyManagerDatabase : RoomDatabase() {

    abstract val vendorDao : AuditLogStorage
    abstract val stackDao : VendorDisclosureStorage
    abstract val disclosureDao : FeatureStorage
    abstract val purposeDao : PurposeStorage
    abstract val vendorPurposeDao : SpecialFeatureStorage
    abstract val featureDao : SpecialPurposeStorage
    abstract val specialFeatureDao : StackStorage
    abstract val legIntPurposeDao : VendorStorage
    abstract val flexiblePurposeDao : VendorListStorage

    // The short accessors PrivacyRepository uses, each to the store of its type.
    internal fun h(): AuditLogStorage = vendorDao
    internal fun i(): VendorDisclosureStorage = stackDao
    internal fun j(): FeatureStorage = disclosureDao
    internal fun k(): PurposeStorage = purposeDao
    internal fun l(): SpecialFeatureStorage = vendorPurposeDao
    internal fun m(): SpecialPurposeStorage = featureDao
    internal fun n(): StackStorage = specialFeatureDao
    internal fun o(): VendorStorage = legIntPurposeDao
    internal fun p(): VendorListStorage = flexiblePurposeDao

    companion object {

        /**
         * Cached database; null until the first getDatabase call, then returned by every later
         * call.
         */
        private var instance: LRPrivacyManagerDatabase? = null

        /**
         * Delegates to getDatabase, so both names share the cached instance.
         */
        fun a(context: Context): LRPrivacyManagerDatabase = getDatabase(context)

        // Lazily builds the shared database, seeded from the bundled asset.
        fun getDatabase(context: Context): LRPrivacyManagerDatabase {
            // Builds only when nothing is cached. createFromAsset copies the asset into
            // LRPrivacyManager.db only when that file does not exist yet, so an installed database
            // keeps its rows and is brought forward by the migrations instead.
            if (instance == null) {
                instance = Room.databaseBuilder(
                    context,
                    LRPrivacyManagerDatabase::class.java, "LRPrivacyManager.db")
                    .allowMainThreadQueries()
                    .createFromAsset("lrPreparedDB.db")
                    .addMigrations(
                        MIGRATION_6_7,
                        MIGRATION_7_8,
                        MIGRATION_8_9,
                        MIGRATION_9_10,
                        MIGRATION_10_11,
                        MIGRATION_11_12
                    )
                    .build()
            }
            return instance!!
        }

        /**
         * Changes nothing in the schema, but gives Room a step from version 6 to 7 so the chain up
         * to 12 has no gap.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE vendors ADD COLUMN purposes TEXT")
                database.execSQL("ALTER TABLE vendors ADD COLUMN legIntPurposes TEXT")
                database.execSQL("ALTER TABLE vendors ADD COLUMN flexiblePurposes TEXT")
                database.execSQL("ALTER TABLE vendors ADD COLUMN specialPurposes TEXT")
                database.execSQL("ALTER TABLE vendors ADD COLUMN features TEXT")
                database.execSQL("ALTER TABLE vendors ADD COLUMN specialFeatures TEXT")
                database.execSQL("ALTER TABLE stacks ADD COLUMN purposes TEXT")
                database.execSQL("ALTER TABLE stacks ADD COLUMN specialFeatures TEXT")
                // The dropped tables are never read first, so their rows are not carried into the
                // new TEXT columns, which stay NULL on existing rows. IF EXISTS keeps a drop from
                // failing when a table is absent.
                database.execSQL("DROP TABLE IF EXISTS vendor_purpose")
                database.execSQL("DROP TABLE IF EXISTS vendor_feature")
                database.execSQL("DROP TABLE IF EXISTS vendor_special_purpose")
                database.execSQL("DROP TABLE IF EXISTS vendor_special_feature")
                database.execSQL("DROP TABLE IF EXISTS vendor_leg_int_purpose")
                database.execSQL("DROP TABLE IF EXISTS vendor_flexible_purpose")
                database.execSQL("DROP TABLE IF EXISTS stack_purpose")
                database.execSQL("DROP TABLE IF EXISTS stack_special_feature")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE vendors ADD COLUMN deviceStorageDisclosureUrl TEXT")
                // SQLite has no boolean type, so flag columns like this one are INTEGER.
                database.execSQL("ALTER TABLE vendors ADD COLUMN usesNonCookieAccess INTEGER")
                database.execSQL("ALTER TABLE vendors ADD COLUMN cookieMaxAgeSeconds INTEGER")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Room compares migrated tables with its entity definitions, so the types, NOT
                // NULL and primary key here have to agree with them.
                database.execSQL("CREATE TABLE IF NOT EXISTS `disclosures` (`id` INTEGER NOT NULL,`vendorId` INTEGER, `content` TEXT, PRIMARY KEY(`id`))")
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE vendors ADD COLUMN usesCookies INTEGER")
            }
        }

        /**
         * Room chains the steps in order, so when the current version is 12, a file at version 10
         * runs 10 to 11 and then this step, gaining usesCookies and then cookieRefresh.
         */
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE vendors ADD COLUMN cookieRefresh INTEGER")
            }
        }
    }
}

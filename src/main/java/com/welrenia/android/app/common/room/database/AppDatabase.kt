/*
 * Holds the app's Room database as a single shared instance exposing three DAOs, built once by
 * init and returned by getInstance.
 */
package com.welrenia.android.app.common.room.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.dao.NavHost
import app.db.dao.NavSource
import db.VideoDao

abstract class AppDatabase : RoomDatabase() {

    abstract val alertDao: NavHost
    abstract val watchlistDao: NavSource
    abstract val folderDao: VideoDao

    companion object {
        private var instance: AppDatabase? = null

        /**
         * Callers must run init first; until then instance is null and the !! throws a
         * NullPointerException.
         */
        fun getInstance(): AppDatabase {
            return instance!!
        }

        /**
         * Repeated calls keep the first database. The application context keeps the caller's
         * context from being held, and destructive migration rebuilds the schema on a version
         * change, dropping stored rows.
         */
        fun init(context: Context) {
            if (this.instance == null) {
                this.instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "investir.db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }
        }
    }
}

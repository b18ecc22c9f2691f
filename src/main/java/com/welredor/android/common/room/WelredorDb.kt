/*
 * Declares the Room database over four entity tables at schema version 1, with one abstract
 * accessor per DAO; the subclass WelredorDb_Impl returns each DAO and creates it only once.
 */
package com.welredor.android.common.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.events.EventDao
import app.metrics.MetricsStore
import app.metrics.db.MetricContextEntity
import app.metrics.db.MetricEntity
import data.alias.AliasDao
import data.alias.model.AliasInfo
import events.EventEntity

/**
 * The SDK's local store: the event queue, the aliases and the metrics (WelredorDb_Impl is its generated
 * implementation).
 */
@Database(entities = [EventEntity::class, AliasInfo::class, MetricEntity::class, MetricContextEntity::class], version = 1)
internal abstract class WelredorDb : RoomDatabase() {
    abstract fun eventDao(): EventDao

    abstract fun aliasDao(): AliasDao

    abstract fun metricDao(): MetricsStore
}

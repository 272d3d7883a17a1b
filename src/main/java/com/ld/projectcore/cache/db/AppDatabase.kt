/*
 * Abstract Room database that exposes the YunPhoneDao and YunGroupDao accessors.
 */
package com.ld.projectcore.cache.db

import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun pageDao(): YunPhoneDao
    abstract fun cacheEntryDao(): YunGroupDao
}

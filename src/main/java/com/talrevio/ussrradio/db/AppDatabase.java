/*
 * Declares a Room database with AppEntity as its only entity at schema version 1, exposing AppDao
 * for data access.
 */
package com.talrevio.ussrradio.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.AppDao;
import unnamed.AppEntity;

@Database(entities = AppEntity.class, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AppDao appDao();
}

package com.zw.car.net.utils;

import androidx.room.Room;

import com.zw.car.CarApplication;
import com.zw.car.db.AppDatabase;
import com.zw.car.db.dao.GPSDao;
import com.zw.car.db.dao.TerminalParamDao;

/**
 * Hands out the DAOs of the one app database, which is opened on first use. Queries run on the
 * caller's thread, so callers must not be on the main thread.
 */
public class DbManager {
    private static final String DB_NAME = "car.db";

    private static volatile AppDatabase database;

    private static AppDatabase getDatabase() {
        if (database == null) {
            synchronized (DbManager.class) {
                if (database == null) {
                    database = Room.databaseBuilder(CarApplication.getInstance(), AppDatabase.class, DB_NAME)
                            .build();
                }
            }
        }
        return database;
    }

    public static GPSDao getGpsDao() {
        return getDatabase().gpsDao();
    }

    public static TerminalParamDao getTerminalParamDao() {
        return getDatabase().terminalParamDao();
    }
}

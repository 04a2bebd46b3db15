package com.zw.car.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.zw.car.db.dao.GPSDao;
import com.zw.car.db.dao.TerminalParamDao;
import com.zw.car.db.entity.GPSEntity;
import com.zw.car.db.entity.TerminalParamEntity;

/**
 * Local store for position reports awaiting upload and for the terminal parameters. Room loads
 * AppDatabase_Impl by name; no annotation processor runs, so that class is kept by hand.
 */
@Database(entities = {GPSEntity.class, TerminalParamEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract GPSDao gpsDao();

    public abstract TerminalParamDao terminalParamDao();
}

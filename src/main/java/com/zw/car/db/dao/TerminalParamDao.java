/*
 * Declares Room access to TerminalParamEntity: an insert that replaces on key conflict, and a
 * lookup of one row by host.
 */
package com.zw.car.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zw.car.db.entity.TerminalParamEntity;

@Dao
public interface TerminalParamDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TerminalParamEntity terminalParamEntity);


    @Query("select * from TerminalParamEntity where host = :host")
    TerminalParamEntity queryByHost(String host);


}

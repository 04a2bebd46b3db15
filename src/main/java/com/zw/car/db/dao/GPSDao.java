/*
 * Declares the Room operations on the GPSEntity table: an insert that replaces on key conflict,
 * deletes by entity, id or all rows, reads of all rows or by msgSN, and a row count.
 */
package com.zw.car.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zw.car.db.entity.GPSEntity;

import java.util.List;

@Dao
public interface GPSDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GPSEntity entity);

    @Delete
    void delete(GPSEntity entity);

    @Query("delete from GPSEntity")
    void deleteAll();


    @Query("delete from GPSEntity where id = :id")
    void deleteById(int id);


    @Query("select * from GPSEntity")
    List<GPSEntity> getAll();

    @Query("select * from GPSEntity where msgSN=:msgSN")
    List<GPSEntity> getGpsListByMsgSN(int msgSN);


    /**
     * Returns the number of rows, so zero means the table is empty.
     */
    @Query("select count(*) from GPSEntity")
    int checkNull();

}

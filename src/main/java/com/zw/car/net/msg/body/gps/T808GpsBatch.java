/*
 * Message body for a batch position upload: a record count, a report type, a record length and one
 * position record. encode writes 2 bytes of count, 1 byte of type and 2 bytes of length, then the
 * record's own bytes. localEntityToGpsBatch turns a stored GPSEntity into a one-record batch and
 * measures its length by encoding the record once. saveLocalGpsData and saveGpsData go the other
 * way: they copy a record into a GPSEntity and insert it through DbManager's GPS DAO.
 * T808GPSSender.send calls saveLocalGpsData on the application executor.
 */
package com.zw.car.net.msg.body.gps;

import com.zw.car.db.entity.GPSEntity;
import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.DbManager;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x0704 批量位置信息上传
 */
public class T808GpsBatch implements MessagePart {

    /**
     * 位置数据数量
     */
    private int dataNum = 10;

    /**
     * 位置汇报类型
     */
    private int posType = 0;

    /**
     * Must equal the number of bytes gpsInfo.encode writes. Only localEntityToGpsBatch sets it;
     * otherwise it stays 0.
     */
    private int dataLength = 0;

    /**
     * encode and getPkgIds both read this record, so it must be set before either is called.
     */
    private T808GpsInfo gpsInfo;

    public int getDataNum() {
        return dataNum;
    }

    public void setDataNum(int dataNum) {
        this.dataNum = dataNum;
    }

    public int getPosType() {
        return posType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public T808GpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(T808GpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    /**
     * writeShort keeps only the low 16 bits, so a count or length above 65535 wraps.
     */
    @Override
    public void encode(ByteBuf buffer) {
        // 数据包个数 2字节
        buffer.writeShort(this.dataNum);
        // 位置汇报类型 1字节
        buffer.writeByte(this.posType);
        // 每一次上传的单个数据的长度
        buffer.writeShort(this.dataLength);
        // 上传的单个位置数据
        this.gpsInfo.encode(buffer);
    }

    /**
     * The sub-packages to re-send are those set on its record.
     */
    @Override
    public int[] getPkgIds() {
        // This is the record's own id list. The batch header carries none.
        return gpsInfo.getPkgIds();
    }

    /**
     * 将本地保存的GpsInfo数据转换为批量上传对象
     */
    public static T808GpsBatch localEntityToGpsBatch(GPSEntity entity){
        T808GpsBatch t808GpsBatch = new T808GpsBatch();
        // One record, of type 1 (blind-area re-upload); its length is set once it is built.
        t808GpsBatch.setDataNum(1);
        t808GpsBatch.setPosType(1);

        // Every stored field is copied except the mobile number, which the message body does not
        // carry.
        T808GpsInfo t808GpsInfo = new T808GpsInfo();
        t808GpsInfo.setStatus(entity.getStatus());
        t808GpsInfo.setLatitude(entity.getLatitude());
        t808GpsInfo.setLongitude(entity.getLongitude());
        t808GpsInfo.setAltitude(entity.getAltitude());
        t808GpsInfo.setAlarm(entity.getAlarm());
        t808GpsInfo.setSpeed(entity.getSpeed());
        t808GpsInfo.setDirection(entity.getDirection());
        t808GpsInfo.setTime(entity.getTime());
        t808GpsInfo.setMileage(entity.getMileage());
        t808GpsInfo.setSatellites(entity.getSatellites());
        t808GpsBatch.setGpsInfo(t808GpsInfo);
        // Scratch buffer, encoded only so that readableBytes gives the record's encoded size.
        ByteBuf record = Unpooled.buffer();
        t808GpsInfo.encode(record);
        t808GpsBatch.setDataLength(record.readableBytes());
        return t808GpsBatch;
    }

    /**
     * Stores the record as-is. Message serial and re-upload flag are left at GPSEntity's defaults,
     * unlike saveGpsData.
     */
    public static void saveLocalGpsData(String mobile, T808GpsInfo t808GpsInfo){
        //保存本地数据库
        GPSEntity gpsEntity = new GPSEntity();
        gpsEntity.setMobile(mobile);
        gpsEntity.setStatus(t808GpsInfo.getStatus());
        gpsEntity.setLatitude(t808GpsInfo.getLatitude());
        gpsEntity.setLongitude(t808GpsInfo.getLongitude());
        gpsEntity.setAltitude(t808GpsInfo.getAltitude());
        gpsEntity.setAlarm(t808GpsInfo.getAlarm());
        gpsEntity.setSpeed(t808GpsInfo.getSpeed());
        gpsEntity.setDirection(t808GpsInfo.getDirection());
        gpsEntity.setTime(t808GpsInfo.getTime());
        gpsEntity.setMileage(t808GpsInfo.getMileage());
        gpsEntity.setSatellites(t808GpsInfo.getSatellites());
        // The insert runs on whatever thread calls this method.
        DbManager.getGpsDao().insert(gpsEntity);

    }

    public static void saveGpsData(String mobile,int msgSn,T808GpsInfo t808GpsInfo,boolean reUpload) {
        //保存本地数据库
        GPSEntity gpsEntity = new GPSEntity();
        gpsEntity.setMobile(mobile);
        gpsEntity.setStatus(t808GpsInfo.getStatus());
        gpsEntity.setLatitude(t808GpsInfo.getLatitude());
        gpsEntity.setLongitude(t808GpsInfo.getLongitude());
        gpsEntity.setAltitude(t808GpsInfo.getAltitude());
        gpsEntity.setAlarm(t808GpsInfo.getAlarm());
        gpsEntity.setSpeed(t808GpsInfo.getSpeed());
        gpsEntity.setDirection(t808GpsInfo.getDirection());
        gpsEntity.setTime(t808GpsInfo.getTime());
        gpsEntity.setMileage(t808GpsInfo.getMileage());
        gpsEntity.setSatellites(t808GpsInfo.getSatellites());
        // The serial and flag are the only fields this method stores beyond those saveLocalGpsData
        // stores.
        gpsEntity.setMsgSN(msgSn);
        gpsEntity.setNeedReUpload(reUpload);
        DbManager.getGpsDao().insert(gpsEntity);
    }
}

package com.zw.car.net.msg.body.annexupload;

import com.zw.car.config.ConfigInfo;
import com.zw.car.config.ConfigRepository;
import com.zw.car.net.msg.body.annexupload.sender.AnnexSender;
import com.zw.car.net.msg.body.device.DeviceAlarmAnnexInfo;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConvertUtil;

import io.netty.channel.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds pending alarm attachments under string keys. The keys are either a message serial number
 * or the alarm time followed by the decimal alarm flag.
 */
public class AnnexHelper {

	private Map<String, List<DeviceAlarmAnnexInfo>> mediaList = new HashMap<String, List<DeviceAlarmAnnexInfo>>();
	private Map<String, byte[]> byteList = new HashMap<String, byte[]>();
	private Map<String, AlarmAnnexInfo> alarmAnnexInfoMap = new HashMap<String, AlarmAnnexInfo>();
	private Map<String, AlarmAnnexInfo> alarmAnnexMap = new HashMap<String, AlarmAnnexInfo>();
	private Map<String, AnnexInfo> annexInfoMap = new HashMap<String, AnnexInfo>();
	private int currAlarmAnnexSize = 0;
	private static AnnexHelper annexHelper;
	private Channel mChannel;
	private AnnexUploadRequestInfo uploadInfo;
	private AnnexStreamInfo streamInfo = new AnnexStreamInfo();

	public static AnnexHelper get() {
		if (annexHelper == null) {
			annexHelper = new AnnexHelper();
		}
		return annexHelper;
	}

	/**
	 * 当服务器下发文件上传地址和端口的时候
	 * 
	 * @param mChannel
	 */
	public void setAnnexChannel(Channel mChannel) {
		this.mChannel = mChannel;
	}

	/**
	 * 获取对应报警的多媒体列表
	 * 
	 * @param alarmKey
	 * @return
	 */
	public List<DeviceAlarmAnnexInfo> getMediasById(String alarmKey) {
		return mediaList.get(alarmKey);
	}

	/**
	 * 添加多媒体数据
	 * 
	 * @param alarmKey
	 * @param medias
	 */
	public void putMedias(String alarmKey, List<DeviceAlarmAnnexInfo> medias) {
		mediaList.put(alarmKey, medias);
	}

	/**
	 * 获取报警多媒体数据
	 * 
	 * @param mediaId
	 * @return
	 */
	public byte[] getMediasBytes(String mediaId) {
		return byteList.get(mediaId);
	}

	/**
	 * 添加mediaid对应的byte[]
	 * 
	 * @param mediaId
	 * @param medias
	 */
	public void putMediasBytes(String mediaId, byte[] medias) {
		byteList.put(mediaId, medias);
	}

	/**
	 * 获取存储的AlarmAnnexInfo
	 * 
	 * @param serialNum
	 * @return
	 */
	public AlarmAnnexInfo getAlarmAnnexInfo(String serialNum) {
		return alarmAnnexInfoMap.get(serialNum);
	}

	/**
	 * 添加AlarmAnnexInfo至map中
	 * 
	 * @param serialNum
	 * @param alarmAnnexInfo
	 */
	public void putAlarmAnnexInfo(String serialNum,
			AlarmAnnexInfo alarmAnnexInfo) {
		alarmAnnexInfoMap.put(serialNum, alarmAnnexInfo);
	}
	/**
	 * 获取存储的AlarmAnnex
	 * 
	 * @param serialNum
	 * @return
	 */
	public AlarmAnnexInfo getAlarmAnnex(String serialNum) {
		return alarmAnnexMap.get(serialNum);
	}

	/**
	 * 添加存储的AlarmAnnex
	 * 
	 * @param serialNum
	 * @param alarmAnnexInfo
	 */
	public void putAlarmAnnex(String serialNum, AlarmAnnexInfo alarmAnnexInfo) {
		alarmAnnexMap.put(serialNum, alarmAnnexInfo);
	}
	/**
	 * 获取存储的AnnexInfo
	 * 
	 * @param serialNum
	 * @return
	 */
	public AnnexInfo getAnnexInfo(String serialNum) {
		return annexInfoMap.get(serialNum);
	}

	/**
	 * 添加存储的AnnexInfo
	 * 
	 * @param serialNum
	 * @param annexInfo
	 */
	public void putAnnexInfo(String serialNum, AnnexInfo annexInfo) {
		annexInfoMap.put(serialNum, annexInfo);
	}

	/**
	 * 设置当前信息报警数据的总大小
	 * 
	 * @param currAlarmAnnexSize
	 */
	public void setCurrAlarmAnnexSize(int currAlarmAnnexSize) {
		this.currAlarmAnnexSize = currAlarmAnnexSize;
	}

	/**
	 * 获取当前信息报警数据的总大小
	 * 
	 * @return
	 */
	public int getCurrAlarmAnnexSize() {
		return currAlarmAnnexSize;
	}

	/**
	 * 设置平台文件上传指令信息
	 * 
	 * @param uploadInfo
	 */
	public void setUploadRequestInfo(AnnexUploadRequestInfo uploadInfo) {
		this.uploadInfo = uploadInfo;
	}

	/**
	 * 获取AlarmAnnexInfo实体
	 * 
	 * @return
	 */
	private AlarmAnnexInfo buildAlarmAnnexInfo() {
		// setUploadRequestInfo must have run first, and the media list and each media's bytes must
		// already be stored. A missing list or byte array throws NullPointerException.
		ConfigInfo configInfo = ConfigRepository.getConfigInfo();
		AlarmAnnexInfo alarmInfo = new AlarmAnnexInfo();
		alarmInfo.setPhone(configInfo.getDeviceMobile());
		alarmInfo.setAlarmFlagInfo(uploadInfo.getAlarmFlagInfo());
		alarmInfo.setPlatAlarmNum(uploadInfo.getPlatAlarmNum());
		alarmInfo.setAnnexType(0);
		AlarmAnnexFlag flag = uploadInfo.getAlarmFlagInfo();
		// The key is the alarm time followed by the flag in decimal, so time T with flag 26 gives
		// T + "26". sendAlarmAnnexInfo stores under the same form of key.
		List<DeviceAlarmAnnexInfo> medias = getMediasById(flag
				.getAlarmTime() + flag.getAlarmFlag());
		alarmInfo.setAnnexNum(medias.size());
		// The name prefix is the device mobile widened to 20, then the flag as 4 hex digits, the
		// alarm time and the attachment count as 2 digits: the widths getAnnexKeyInfoByFileName
		// reads. Flag 26 appears here as "001a".
		String fileNamePrefix = ConvertUtil.autoGenericCode(configInfo.getDeviceMobile(),
				20) + String.format("%04x", flag.getAlarmFlag() & 0xffff)
				+ flag.getAlarmTime() + ConvertUtil.autoGenericCode("" + flag.getAnnexCount(), 2);
		List<AnnexInfo> annexInfoList = new ArrayList<AnnexInfo>();
		for (int i = 0, size = medias.size(); i < size; i++) {
			AnnexInfo annexFile = new AnnexInfo();
			// Each file appends its index passed through autoGenericCode with width 2, then an
			// extension chosen by media type.
			String fileName = fileNamePrefix
					+ ConvertUtil.autoGenericCode("" + i, 2)
					+ getFileExtension(medias
							.get(i).getMediaType());
			// This counts chars, which equals the byte length only while the name stays ASCII.
			annexFile.setFileNameLen(fileName.length());
			annexFile.setFileName(fileName);
			annexFile.setMediaType(medias.get(i).getMediaType());
			byte[] datas = getMediasBytes(medias.get(i).getMediaId() + "");
			annexFile.setFileSize(datas.length);
			annexFile.setData(datas);
			annexInfoList.add(annexFile);
		}
		alarmInfo.setAnnexInfoList(annexInfoList);
		return alarmInfo;
	}

	/**
	 * 从平台获得到文件上传服务器的IP和端口进行连接发送
	 * 
	 */
	public void sendAlarmAnnexInfo() {
		// 初始化并获取实体
		AlarmAnnexInfo alarmInfo = buildAlarmAnnexInfo();
		//取报警标识号
		AlarmAnnexFlag alarmFlag = alarmInfo.getAlarmFlagInfo();
		// 以消息流水号为键保存
		putAlarmAnnexInfo("" + ChannelUtil.getAnnexMsgSN(mChannel), alarmInfo);
		// The info is stored a second time under the time+flag key, the same key form used for the
		// media list.
		putAlarmAnnex(alarmFlag.getAlarmTime() + alarmFlag.getAlarmFlag(), alarmInfo);
		// 调用发送附件消息工具类
		AnnexSender.get().sendAnnexAlarmInfo(mChannel, alarmInfo);

	}

	/**
	 * 主动上发监控中心根据文件信息进行鉴权
	 * 
	 * @param fileName
	 *            文件名
	 * @return 返回AlarmAnnexFlag
	 */
	public AlarmAnnexFlag getAnnexKeyInfoByFileName(String fileName) {
		AlarmAnnexFlag annexFileCheck = new AlarmAnnexFlag();
		try {
			// Fixed positions: 20 chars phone, 4 chars flag (hex, a signed WORD as decoded from
			// 0x9208), 12 chars time, 2 chars count and 2 chars file index, kept as retain.
			annexFileCheck.setMobile(fileName.substring(0, 20));
			annexFileCheck.setAlarmFlag((short) Integer.parseInt(fileName.substring(20,
					24), 16));
			annexFileCheck.setAlarmTime(fileName.substring(24, 36));
			annexFileCheck.setAnnexCount(Integer.parseInt(fileName.substring(36,
					38)));
			annexFileCheck.setRetain(Integer.parseInt(fileName.substring(38, 40)));
		} catch (Exception e) {
			// A short name or non-numeric field stops parsing here: null, not a partly filled flag.
			e.printStackTrace();
			return null;
		}
		return annexFileCheck;
	}

	/**
	 * 发送附件流
	 * 
	 * @param fileName
	 * @param data
	 * @param offset
	 */
	public void sendAnnexStream(String fileName, byte[] data, int offset) {
		// One shared AnnexStreamInfo is overwritten on each call, instead of a new one per chunk.
		streamInfo.setFileName(fileName);
		streamInfo.setDataOffset(offset);
		streamInfo.setDataLen(data.length);
		streamInfo.setData(data);
		AnnexSender.get().sendAnnex(mChannel, streamInfo);
	}


	
	/**
	 * Types other than 0, 1 and 2 give an empty extension.
	 */
	private String getFileExtension(int mediaType){
		String extension = "";
		switch (mediaType) {
		case 0:
			extension = ".JPG";
			break;
		case 1:
			extension = ".mp3";
			break;
		case 2:
			extension = ".mp4";
			break;
		default:
			break;
		}
		return extension;
	}
}

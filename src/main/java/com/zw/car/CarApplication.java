/*
 * Sets up the process-wide state that the rest of the app reads through static fields and
 * getInstance(). It restores saved settings and starts the database, two worker pools, logging and
 * speech. It then registers the broadcast receivers, starts NetService, and loads the ADAS and DMS
 * configuration from local files. Public static fields hold shared state, such as terminal
 * parameters and the ADAS and DMS settings, that any class can read directly. getInstance()
 * returns null until onCreate has run, so helpers that reach the context through it can only be
 * used after process start.
 */
package com.zw.car;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.ycbjie.ycthreadpoollib.PoolThread;
import cn.ycbjie.ycthreadpoollib.callback.ThreadCallback;

import com.zw.car.broadcast.NetWorkBroadcastReceiver;
import com.zw.car.broadcast.aw4.AW4BroadcastReceiver;
import com.zw.car.broadcast.aw4.Aw4BroadHelper;
import com.zw.car.broadcast.ayx.AYXBroadHelper;
import com.zw.car.broadcast.ayx.AYXBroadcastReceiver;
import com.zw.car.config.AppConfig;
import com.zw.car.net.msg.body.TerminalParamSettingInfo;
import com.zw.car.net.msg.body.carconfig.AdasInfo;
import com.zw.car.net.msg.body.carconfig.DmsInfo;
import com.zw.car.net.msg.body.video.rtmp.MediaParseHelper;
import com.zw.car.net.utils.FileStorageUtils;
import com.zw.car.net.utils.LocalParamUtils;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.StorageUtil;
import com.zw.car.service.NetService;
import com.zw.car.tts.SystemTTS;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

public class CarApplication extends Application {


    /**
     * Set as the first step of onCreate, so code started later in that method can already call
     * getInstance().
     */
    private static CarApplication instance;

    //消息流水号
    public static Map<String,Integer> msgSNMap = new HashMap<> ();

    public static Map<String, MediaParseHelper> mediaParseHelpers = new HashMap<> ();

    public static AdasInfo adasInfo;

    public static DmsInfo dmsInfo;

    /**
     * Created eagerly so LocalParamUtils.loadParams can fill it during onCreate; getTerminalParams
     * returns this same object, so a change made through either is seen by both.
     */
    public static TerminalParamSettingInfo params = new TerminalParamSettingInfo ();

    public static boolean isDeviceExist = false;

    public static boolean hasAck = false;

    /**
     * Restored from the StorageUtil key "accState" in onCreate; setAccState changes only the
     * in-memory value held here.
     */
    private boolean accState = false;

    /**
     * Empty until setPhone is called, and kept only in memory.
     */
    private String phone = "";

    /*
     *语音播报状态
     */
    public static int speechState = 0;

    @Override
    public void onCreate() {
        super.onCreate ();
        instance = this;
        AppConfig.init ();
        accState = StorageUtil.getBoolean ("accState");
        // LitePal must be initialized before any model class touches the database.
        LitePal.initialize (this);
        // The pools are built before the receivers and NetService are started, so a receiver or
        // service that calls getExecutor gets a built pool.
        initThreadPool ();
        LogU.init (BuildConfig.DEBUG, "CarApplication");
        //加载终端参数至系统
        LocalParamUtils.loadParams (params);
        SystemTTS.getInstance ().init (this);
        registerReceivers ();
        startNetService ();
        try {
            // Both configs are read using their class simple name as the file key; a null result
            // means no saved file and is replaced with a default object. An exception in the first
            // read skips everything after it, leaving both fields at their previous value, which
            // is null on first start.
            adasInfo = (AdasInfo) FileStorageUtils.readFileFromLocal (AdasInfo.class.getSimpleName ());
            dmsInfo = (DmsInfo) FileStorageUtils.readFileFromLocal (DmsInfo.class.getSimpleName ());
            if (adasInfo == null) adasInfo = new AdasInfo ();
            if (dmsInfo == null) dmsInfo = new DmsInfo ();
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }

    private void startNetService() {
        Intent service = new Intent (this, NetService.class);
        startService (service);
    }

    /**
     * Registered here, for the life of the process: these receivers keep state between broadcasts,
     * or listen for an action that is not delivered to manifest receivers.
     */
    private void registerReceivers() {
        // There is one receiver instance per group, each with one filter holding all the listed
        // actions. Because the instance lives for the process, any field it keeps, such as a
        // running alarm counter, persists across broadcasts.
        register (new AYXBroadcastReceiver (), AYXBroadHelper.ACTION_POST_PHOTO, AYXBroadHelper.ACTION_POST_RECORD,
                AYXBroadHelper.ACTION_MESSAGE_RECEIVED_LIVE, AYXBroadHelper.ACTION_ACC_ON, AYXBroadHelper.ACTION_ACC_OFF);
        register (new AW4BroadcastReceiver (), Aw4BroadHelper.ACTION_ADAS_LANE_DEPARTURE, Aw4BroadHelper.ACTION_FORWARD_COLLISION,
                Aw4BroadHelper.ACTION_FORWARD_VEHICLE_MOVING, Aw4BroadHelper.ACTION_CAMERA_SNAPSHOT_CALLBACK, Aw4BroadHelper.ACTION_DMS_STATE);
        register (new NetWorkBroadcastReceiver (), ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Builds a single IntentFilter from the varargs; with no actions, the filter matches nothing.
     */
    private void register(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter ();
        for (String action : actions) filter.addAction (action);
        registerReceiver (receiver, filter);
    }

    public static TerminalParamSettingInfo getTerminalParams() {
        return params;
    }

    public void setAccState(boolean accState) {
        this.accState = accState;
    }

    public boolean getAccState() {
        return accState;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    /**
     * Starts at 0 and is kept only in memory, unlike accState.
     */
    private int signalLevel = 0;

    public static CarApplication getInstance() {
        return instance;
    }


    private PoolThread executor;
    private PoolThread annexExecutor;

    /**
     * Two fixed pools of 8 and 6 threads, both at Thread.MAX_PRIORITY; tasks given to
     * annexExecutor never wait for the eight general threads, and tasks in the general pool never
     * wait for annex threads.
     */
    private void initThreadPool() {
        executor = PoolThread.ThreadBuilder
                .createFixed ( 8 )
                .setPriority ( Thread.MAX_PRIORITY )
                .setCallback ( new LogCallback () )
                .build ();

        annexExecutor = PoolThread.ThreadBuilder
                .createFixed ( 6 )
                .setPriority ( Thread.MAX_PRIORITY )
                .setCallback ( new LogCallback () )
                .build ();
    }

    public PoolThread getExecutor() {
        return executor;
    }

    public PoolThread getAnnexExecutor() {
        return annexExecutor;
    }

    /**
     * All three callbacks are empty, so thread start, completion and errors reported by the pool
     * produce no output.
     */
    public static class LogCallback implements ThreadCallback {

        private final String TAG = "LogCallback";


        @Override
        public void onStart(String name) {
        }

        @Override
        public void onCompleted(String name) {
        }

        @Override
        public void onError(String name, Throwable throwable) {
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * Reads the current settings once, when the view model is built: IP and port from AppConfig, SIM
 * number and plate license from the ConfigRepository config. Each value is wrapped in LiveData for
 * ServerFragment to observe. Nothing here refreshes them after a save; only a newly created view
 * model reads them again.
 */
package com.zw.car.ui.server;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zw.car.config.AppConfig;
import com.zw.car.config.ConfigInfo;
import com.zw.car.config.ConfigRepository;

public class ServerViewModel extends ViewModel {

    private MutableLiveData<String> mIp;
    private MutableLiveData<Integer> mPort;
    private MutableLiveData<String> mSimNo;
    private MutableLiveData<String> mLicense;

    public ServerViewModel() {
        ConfigInfo configInfo = ConfigRepository.getConfigInfo();

        mIp = new MutableLiveData<>(AppConfig.getIP());
        mPort = new MutableLiveData<>(AppConfig.getPort());
        mSimNo = new MutableLiveData<>(configInfo.getDeviceMobile());
        mLicense = new MutableLiveData<>(configInfo.getPlateLicense());
    }

    public LiveData<String> getIp() {
        return mIp;
    }

    /**
     * Unlike the other getters, this returns the mutable type, so callers can also set the port.
     */
    public MutableLiveData<Integer> getPort() {
        return mPort;
    }

    public LiveData<String> getSimNo() {
        return mSimNo;
    }

    public LiveData<String> getLicense() {
        return mLicense;
    }
}

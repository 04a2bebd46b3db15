package com.zw.car.listener;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.zw.car.CarApplication;

/**
 * Keeps CarApplication's signal level current while MainActivity listens for signal strength.
 */
public class PhoneStatListener extends PhoneStateListener {

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // GSM ASU, 0~31 (99 when unknown), the scale ConfigDeviceInfo reports.
        CarApplication.getInstance().setSignalLevel(signalStrength.getGsmSignalStrength());
    }
}

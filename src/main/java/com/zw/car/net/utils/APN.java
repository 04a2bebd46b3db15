package com.zw.car.net.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.zw.car.net.msg.body.carconfig.APNInfo;

/**
 * Reads the preferred APN from the telephony carriers provider.
 */
public class APN {

    private static final String TAG = "APN";

    private static final Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * The preferred APN's name, user, password and auth type; empty strings when there is none or
     * the provider refuses the read (only system apps may read it).
     */
    public static APNInfo getCurrAPN(Context context) {
        APNInfo apnInfo = new APNInfo();
        try (Cursor cursor = context.getContentResolver().query(PREFER_APN_URI, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                apnInfo.setApn(getString(cursor, Telephony.Carriers.APN));
                apnInfo.setUserName(getString(cursor, Telephony.Carriers.USER));
                apnInfo.setPassword(getString(cursor, Telephony.Carriers.PASSWORD));
                // 0-pap, 1-chap: the provider's CHAP (2) maps to 1, every other type to 0.
                int authType = cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Carriers.AUTH_TYPE));
                apnInfo.setAuthModel(authType == 2 ? 1 : 0);
            }
        } catch (SecurityException e) {
            LogU.e(TAG, "no permission to read APN", e);
        }
        return apnInfo;
    }

    private static String getString(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }
}

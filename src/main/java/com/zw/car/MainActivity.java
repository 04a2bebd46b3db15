/*
 * Main screen: it inflates the drawer layout with a navigation host, asks in one request for every
 * missing location, storage and phone-state permission, starts NetService if it is not running,
 * starts CarJobService, and listens for signal strength changes. Permission results arrive later
 * in onRequestPermissionsResult, which closes the activity if any permission was refused, by which
 * time the services and the listener have already been started. The signal listener is attached in
 * onCreate and onResume and detached in onPause, so it receives updates only while the activity is
 * in the foreground.
 */
package com.zw.car;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.zw.car.databinding.ActivityMainBinding;
import com.zw.car.databinding.AppBarMainBinding;
import com.zw.car.listener.PhoneStatListener;
import com.zw.car.net.msg.body.TerminalParamSettingInfo;
import com.zw.car.net.utils.ServiceUtils;
import com.zw.car.net.utils.StorageUtil;
import com.zw.car.net.utils.ToastUtil;
import com.zw.car.service.CarJobService;
import com.zw.car.service.NetService;
import com.zw.car.tts.SystemTTS;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public static final int PERMISSION_REQUEST_CODE = 1;

    private AppBarConfiguration mAppBarConfiguration;
    private ActivityMainBinding binding;
    private AppBarMainBinding toolBarBinding;

    /**
     * Fetched in onCreate; onPause and onResume use it and rely on onCreate having run first,
     * which the activity lifecycle ensures.
     */
    public TelephonyManager mTelephonyManager;

    public  PhoneStatListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        // checkPermissions() only asks for permissions. The rest of onCreate runs without waiting
        // for the answer.
        checkPermissions ();
        binding = ActivityMainBinding.inflate ( getLayoutInflater () );
        setContentView ( binding.getRoot () );
        toolBarBinding = binding.barMain;
        setSupportActionBar ( toolBarBinding.toolbar );
        // The three listed destinations are treated as top level: on them the toolbar shows the
        // drawer button instead of an Up arrow.
        mAppBarConfiguration = new AppBarConfiguration.Builder (
                R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow )
                .setDrawerLayout ( binding.drawerLayout )
                .build ();
        // Must follow setContentView, because findNavController looks up R.id.nav_host_fragment in
        // the inflated view hierarchy.
        start ();
        // Started unconditionally; calling startService on a running service only delivers another
        // start command to it.
        startService ( new Intent ( this, CarJobService.class ) );
        //系统状态信息服务
        mTelephonyManager = (TelephonyManager) getSystemService ( Context.TELEPHONY_SERVICE );
        mListener = new PhoneStatListener ();
        // Calling listen again with the same listener, as onResume does, replaces its event set
        // rather than adding a second registration.
        mTelephonyManager.listen ( mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS );
    }

    /*
     *初始化参数
     */
    private void initParams() {
        TerminalParamSettingInfo info = new TerminalParamSettingInfo ();
        int sp = StorageUtil.getInt ( "interval", 30 );
        info.setInterval ( sp );
    }

    @Override
    protected void onPause() {
        super.onPause ();
        // LISTEN_NONE stops all callbacks to mListener until onResume subscribes again.
        mTelephonyManager.listen ( mListener, PhoneStateListener.LISTEN_NONE );
    }

    @Override
    protected void onResume() {
        super.onResume ();
        mTelephonyManager.listen ( mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy ();
        // Stops any speech in progress when the activity is destroyed; SystemTTS was initialized
        // by the application, not here.
        SystemTTS.getInstance ().stopSpeak ();
    }

    private void start() {
        NavController navController = Navigation.findNavController ( this, R.id.nav_host_fragment );
        NavigationUI.setupActionBarWithNavController ( this, navController, mAppBarConfiguration );
        NavigationUI.setupWithNavController ( binding.navView, navController );
        startNetService ();
    }


    /**
     * Collects only the permissions not yet granted and requests them in one dialog; when all four
     * are already held, nothing is requested and no result callback follows.
     */
    private void checkPermissions() {
        List<String> permissions = new ArrayList<> ();
        if (ContextCompat.checkSelfPermission ( this, Manifest.permission.ACCESS_FINE_LOCATION )
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add ( Manifest.permission.ACCESS_FINE_LOCATION );
        }

        if (ContextCompat.checkSelfPermission ( this, Manifest.permission.READ_EXTERNAL_STORAGE )
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add ( Manifest.permission.READ_EXTERNAL_STORAGE );
        }
        if (ContextCompat.checkSelfPermission ( this, Manifest.permission.WRITE_EXTERNAL_STORAGE )
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add ( Manifest.permission.WRITE_EXTERNAL_STORAGE );
        }

        if (ContextCompat.checkSelfPermission ( this,
                Manifest.permission.READ_PHONE_STATE )
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add ( Manifest.permission.READ_PHONE_STATE );
        }

        if (!permissions.isEmpty ()) {
            ActivityCompat.requestPermissions ( this, permissions.toArray ( new String[0] ),
                    PERMISSION_REQUEST_CODE );
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        // The first refused permission shows a toast and finishes the activity. An empty
        // grantResults, which happens when the request is interrupted, only shows a toast and
        // leaves the activity running.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShort ( this, "必须同意所有权限才能使用本程序" );
                        finish ();
                        return;
                    }
                }
            } else {
                ToastUtil.showShort ( this, "发生位置错误" );
            }
        }

    }

    private void startNetService() {
        Intent service = new Intent ( this, NetService.class );
        // Checks by fully qualified class name, so the start is skipped when NetService is already
        // running; CarApplication also starts it on process start.
        if (!ServiceUtils.isServiceWork ( this, NetService.class.getName () )) {
            startService ( service );
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater ().inflate ( R.menu.main, menu );
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController ( this, R.id.nav_host_fragment );
        // Returns true when the nav controller handled Up; on a top-level destination this opens
        // the drawer, and otherwise the activity default runs.
        return NavigationUI.navigateUp ( navController, mAppBarConfiguration )
                || super.onSupportNavigateUp ();
    }
}

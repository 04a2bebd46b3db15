/*
 * Form for editing the server IP and port, the SIM number and the plate license. The fields are
 * filled from ServerViewModel through LiveData observers. The save button checks the port first,
 * then writes the values into AppConfig and a ConfigInfo saved through ConfigRepository. It then
 * starts NetService if it is not running and asks NettyClient to switch its connection.
 */
package com.zw.car.ui.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zw.car.CarApplication;
import com.zw.car.config.AppConfig;
import com.zw.car.config.ConfigFile;
import com.zw.car.config.ConfigInfo;
import com.zw.car.config.ConfigRepository;
import com.zw.car.databinding.FragmentServerBinding;
import com.zw.car.net.client.NettyClient;
import com.zw.car.net.utils.PhoneInfoUtils;
import com.zw.car.net.utils.ServiceUtils;
import com.zw.car.net.utils.StorageUtil;
import com.zw.car.net.utils.StringUtils;
import com.zw.car.net.utils.ToastUtil;
import com.zw.car.service.NetService;

import java.util.Locale;

public class ServerFragment extends Fragment {

    private FragmentServerBinding binding;
    private ServerViewModel serverViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentServerBinding.inflate(inflater, container, false);
        serverViewModel = new ViewModelProvider(this).get(ServerViewModel.class);
        // The view model sets its values in its constructor, so each observer fills its field as
        // soon as the view lifecycle becomes active.
        serverViewModel.getIp().observe(getViewLifecycleOwner(), text -> {
            binding.txtIpAddress.setText(text);
        });
        serverViewModel.getPort().observe(getViewLifecycleOwner(), integer -> {
            // The port integer is turned into text with the default locale before it goes into the
            // field.
            String txt = String.format(Locale.getDefault(), "%d", integer);
            binding.txtPort.setText(txt);
        });
        serverViewModel.getSimNo().observe(getViewLifecycleOwner(), text -> {
            binding.etSimNo.setText(text);
        });
        serverViewModel.getLicense().observe(getViewLifecycleOwner(), text -> {
            binding.etLicense.setText(text);
        });

        binding.btnServerSave.setOnClickListener(v -> {
            // A port that is not a number up to 65535 is rejected: nothing is saved and the link
            // stays as it is.
            String port = binding.txtPort.getText().toString();
            // The regex allows only 1 to 5 digits, so parseInt cannot overflow: "70000" passes the
            // regex but fails the 65535 limit, while "8080" and "0" are accepted.
            if (!port.matches("\\d{1,5}") || Integer.parseInt(port) > 65535) {
                ToastUtil.showShort(requireContext(), "端口号无效");
                return;
            }
            // The config is stored before restartNetService, so the service start and
            // switchConnect happen after the new address is saved.
            initConfigInfo();
            restartNetService();
        });

        return binding.getRoot();
    }

    private void initConfigInfo() {
        ConfigInfo configInfo;
        // If the CarConfig.ini check fails, a fresh ConfigInfo with interval 30 is built and the
        // interval is stored as well. Otherwise the repository's current config is edited.
        if (!ConfigFile.checkConfig("CarConfig.ini")) {
            configInfo = new ConfigInfo();
            configInfo.setInterval(30);
            StorageUtil.storeInt("interval", 30);
        } else {
            configInfo = ConfigRepository.getConfigInfo();
        }
        // The phone's SIM number is only a default; a non-empty SIM field below replaces it.
        String simNo = PhoneInfoUtils.getSimNumber();
        if (!StringUtils.isEmptyOrNull(simNo)) {
            configInfo.setDeviceMobile(simNo);
        }

        String ip = binding.txtIpAddress.getText().toString();
        // The click handler has checked the port text.
        int port = Integer.parseInt(binding.txtPort.getText().toString());
        // The same IP and port go both to AppConfig and into the saved ConfigInfo.
        AppConfig.setIP(ip, port);
        configInfo.setServerHost(ip);
        configInfo.setServerPort(port);

        String mobile = binding.etSimNo.getText().toString();
        // A non-empty field is stored as both the device mobile and the IMEI; an empty one keeps
        // the earlier value.
        if (!TextUtils.isEmpty(mobile)) {
            configInfo.setDeviceMobile(mobile);
            configInfo.setDeviceImei(mobile);
        }

        String license = binding.etLicense.getText().toString();
        // An empty license field leaves the stored plate unchanged.
        if (!TextUtils.isEmpty(license)) {
            configInfo.setPlateLicense(license);
        }

        ConfigRepository.saveConfigInfo(configInfo);
    }

    private void restartNetService() {
        // NetService is started only if it is not already running, but switchConnect is called in
        // both cases.
        if (!ServiceUtils.isServiceWork(CarApplication.getInstance(), NetService.class.getName())) {
            Context context = CarApplication.getInstance();
            context.startService(new Intent(context, NetService.class));
        }
        NettyClient.INSTANCE.switchConnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the binding releases its view references.
        binding = null;
    }
}

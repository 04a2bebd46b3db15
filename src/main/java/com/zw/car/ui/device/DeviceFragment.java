/*
 * Shows the text held by DeviceViewModel in one text view and updates it whenever the LiveData
 * changes. The binding is created with the view and dropped in onDestroy.
 */
package com.zw.car.ui.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zw.car.databinding.FragmentDeviceBinding;

public class DeviceFragment extends Fragment {

    private FragmentDeviceBinding binding;
    private DeviceViewModel deviceViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentDeviceBinding.inflate(inflater, container, false);
        deviceViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);
        // Observing with the view's lifecycle stops updates once the view is gone, so the callback
        // never writes to a destroyed view.
        deviceViewModel.getText().observe(getViewLifecycleOwner(), text -> {
            binding.textSlideshow.setText(text);
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the binding releases its view references.
        binding = null;
    }
}

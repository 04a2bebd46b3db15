/*
 * Wraps the server settings layout: a save button and four EditText fields. Both inflate overloads
 * end in bind, which looks up the five views in a fixed order and builds the binding only when
 * every one is found.
 */
package com.zw.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zw.car.R;

/**
 * View binding for fragment_server.xml, in the shape the view-binding generator produces.
 */
public final class FragmentServerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnServerSave;

  @NonNull
  public final EditText etLicense;

  @NonNull
  public final EditText etSimNo;

  @NonNull
  public final EditText txtIpAddress;

  @NonNull
  public final EditText txtPort;

  private FragmentServerBinding(@NonNull LinearLayout rootView, @NonNull Button btnServerSave,
      @NonNull EditText etLicense, @NonNull EditText etSimNo, @NonNull EditText txtIpAddress,
      @NonNull EditText txtPort) {
    this.rootView = rootView;
    this.btnServerSave = btnServerSave;
    this.etLicense = etLicense;
    this.etSimNo = etSimNo;
    this.txtIpAddress = txtIpAddress;
    this.txtPort = txtPort;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's top LinearLayout, not parent. The optional
    // attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the first view not found. If both btn_server_save and txt_port are
    // absent, the message names btn_server_save only.
    missingId: {
      id = R.id.btn_server_save;
      Button btnServerSave = rootView.findViewById(id);
      if (btnServerSave == null) {
        break missingId;
      }

      id = R.id.et_license;
      EditText etLicense = rootView.findViewById(id);
      if (etLicense == null) {
        break missingId;
      }

      id = R.id.et_sim_no;
      EditText etSimNo = rootView.findViewById(id);
      if (etSimNo == null) {
        break missingId;
      }

      id = R.id.txt_ip_address;
      EditText txtIpAddress = rootView.findViewById(id);
      if (txtIpAddress == null) {
        break missingId;
      }

      id = R.id.txt_port;
      EditText txtPort = rootView.findViewById(id);
      if (txtPort == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the top
      // view is not a LinearLayout.
      return new FragmentServerBinding((LinearLayout) rootView, btnServerSave, etLicense, etSimNo,
          txtIpAddress, txtPort);
    }
    // getResourceName gives the package-qualified resource name of the missing id for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

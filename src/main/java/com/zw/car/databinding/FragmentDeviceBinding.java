/*
 * Wraps the device fragment layout, a FrameLayout holding one required TextView. Inflate goes
 * through bind, which throws a NullPointerException naming the view when it is absent.
 */
package com.zw.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zw.car.R;

/**
 * View binding for fragment_device.xml, in the shape the view-binding generator produces.
 */
public final class FragmentDeviceBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textSlideshow;

  private FragmentDeviceBinding(@NonNull FrameLayout rootView, @NonNull TextView textSlideshow) {
    this.rootView = rootView;
    this.textSlideshow = textSlideshow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the FrameLayout itself, which bind casts. A
    // true attachToParent then adds it to parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_slideshow;
      TextView textSlideshow = rootView.findViewById(id);
      if (textSlideshow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new FragmentDeviceBinding((FrameLayout) rootView, textSlideshow);
    }
    // Only the break above reaches this line; getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

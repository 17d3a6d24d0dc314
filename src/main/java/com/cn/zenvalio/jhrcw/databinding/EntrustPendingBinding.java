/*
 * Exposes the button2, img, tv1 and tv2 views of entrust_pending through final fields of one
 * object. inflate inflates the layout detached, attaches it only on request and passes the root to
 * bind. bind checks the four ids in order and either builds the binding or throws naming the first
 * id it cannot find.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;

/**
 * View binding for entrust_pending, the result page of a submitted request.
 */
public final class EntrustPendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button2;

  /**
   * An ImageView; if a view of another type has id img, bind throws ClassCastException.
   */
  @NonNull
  public final ImageView img;

  /**
   * tv1 and tv2 are checked last, so an error naming either of them means button2 and img were
   * both found.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private EntrustPendingBinding(@NonNull LinearLayout rootView, @NonNull TextView button2,
      @NonNull ImageView img, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.button2 = button2;
    this.img = img;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntrustPendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntrustPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the LinearLayout root that bind casts; a true attach flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.entrust_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntrustPendingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // Arguments follow the declared field order, and the root cast requires a LinearLayout.
      return new EntrustPendingBinding((LinearLayout) rootView, button2, img, tv1, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

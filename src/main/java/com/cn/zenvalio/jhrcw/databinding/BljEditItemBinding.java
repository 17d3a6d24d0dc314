/*
 * Binds the blj_edit_item layout, exposing its two EditText children, zdblj and zgblj, next to the
 * LinearLayout root. The inflate overloads inflate R.layout.blj_edit_item and delegate to bind.
 * bind requires both IDs to resolve and otherwise throws a NullPointerException naming the missing
 * one.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;

public final class BljEditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText zdblj;

  @NonNull
  public final EditText zgblj;

  private BljEditItemBinding(@NonNull LinearLayout rootView, @NonNull EditText zdblj,
      @NonNull EditText zgblj) {
    this.rootView = rootView;
    this.zdblj = zdblj;
    this.zgblj = zgblj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BljEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BljEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below through addView, so the inflater uses parent only for layout
    // parameters; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.blj_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BljEditItemBinding bind(@NonNull View rootView) {
    int id;
    // zdblj is checked before zgblj, so if both are missing the message names zdblj.
    missingId: {
      id = R.id.zdblj;
      EditText zdblj = ViewBindings.findChildViewById(rootView, id);
      if (zdblj == null) {
        break missingId;
      }

      id = R.id.zgblj;
      EditText zgblj = ViewBindings.findChildViewById(rootView, id);
      if (zgblj == null) {
        break missingId;
      }

      return new BljEditItemBinding((LinearLayout) rootView, zdblj, zgblj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

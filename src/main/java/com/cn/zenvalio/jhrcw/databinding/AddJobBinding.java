/*
 * Holds typed references to the views of the add_job layout: the root LinearLayout, two tappable
 * controls, a RecyclerView, a text view and a title bar. Callers either use an inflate overload,
 * which inflates the layout and then hands the root to bind, or pass an already inflated view
 * straight to bind. bind looks up each child by id and, if one is absent, throws with the resource
 * name of the first absent view.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout;

/**
 * A view binding class for the layout res/layout/add_job.xml.
 */
public final class AddJobBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, unlike the child views, which are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XUIAlphaLinearLayout button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView right;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Private so that instances come only from bind, which has already checked that all five child
   * views exist.
   */
  private AddJobBinding(@NonNull LinearLayout rootView, @NonNull XUIAlphaLinearLayout button1,
      @NonNull TextView button2, @NonNull RecyclerView recycleView, @NonNull TextView right,
      @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.recycleView = recycleView;
    this.right = right;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddJobBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false and attaches by hand, because an attaching inflate returns the parent rather
    // than the new root, and bind needs the root. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.add_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddJobBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error message names the
    // view that failed.
    int id;
    // Any failed lookup breaks out to the throw below. Lookups run in the order button1, button2,
    // recycleView, right, titlebar, so only the first missing view is reported.
    missingId: {
      id = R.id.button1;
      XUIAlphaLinearLayout button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type raises
      // ClassCastException.
      return new AddJobBinding((LinearLayout) rootView, button1, button2, recycleView, right,
          titlebar);
    }
    // Converts the numeric id into its package:type/name form so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

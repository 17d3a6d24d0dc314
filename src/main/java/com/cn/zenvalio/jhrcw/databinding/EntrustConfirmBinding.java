/*
 * Binds the two required views of entrust_confirm, button2 and titlebar, to fields after
 * inflation. inflate always inflates detached, adds the root to the parent only on request, then
 * delegates to bind. bind checks both ids and, when one is absent, throws with its resource name.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * View binding for entrust_confirm, the confirmation step of an entrusted recruitment.
 */
public final class EntrustConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view that carries id button2 must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView button2;

  @NonNull
  public final TitleBar titlebar;

  private EntrustConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView button2,
      @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.button2 = button2;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntrustConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntrustConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.entrust_confirm, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the binding still wraps the layout
      // root, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntrustConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // button2 is looked up first, so if both views are missing the message names button2.
      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of any other type throws ClassCastException here.
      return new EntrustConfirmBinding((LinearLayout) rootView, button2, titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

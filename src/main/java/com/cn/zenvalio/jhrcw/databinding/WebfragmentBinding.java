/*
 * Binds the views of the webfragment layout. inflate creates the layout and passes its root to
 * bind. bind finds bottomll, btn_agree, btn_disagree, the FrameLayout with id rootView and the
 * titlebar, then stores them with the outer LinearLayout. The outer root is held as rootView_
 * because the layout also has a child whose id is rootView, and getRoot returns the outer one. The
 * first child that is not found ends the lookup with an exception naming its resource.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * View binding for webfragment, a title bar over the web page and an agreement bar.
 */
public final class WebfragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout bottomll;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisagree;

  /**
   * This is the inner FrameLayout with id rootView, not the layout root; code that wants the root
   * must use getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TitleBar titlebar;

  private WebfragmentBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout bottomll,
      @NonNull TextView btnAgree, @NonNull TextView btnDisagree, @NonNull FrameLayout rootView,
      @NonNull TitleBar titlebar) {
    this.rootView_ = rootView_;
    this.bottomll = bottomll;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.rootView = rootView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static WebfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.webfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebfragmentBinding bind(@NonNull View rootView_) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores its id before searching, so a break leaves id at the first missing view.
    // For example, if btn_disagree is absent, bottomll and btn_agree are found and the exception
    // names btn_disagree.
    missingId: {
      id = R.id.bottomll;
      LinearLayout bottomll = ViewBindings.findChildViewById(rootView_, id);
      if (bottomll == null) {
        break missingId;
      }

      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView_, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView_, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The search runs under rootView_ by the id R.id.rootView. The local name shadows nothing,
      // because the parameter carries the trailing underscore.
      FrameLayout rootView = ViewBindings.findChildViewById(rootView_, id);
      if (rootView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView_, id);
      if (titlebar == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new WebfragmentBinding((LinearLayout) rootView_, bottomll, btnAgree, btnDisagree,
          rootView, titlebar);
    }
    // getResourceName gives the full package:type/name of the id for the message.
    String missingId = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

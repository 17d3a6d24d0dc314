/*
 * Gives typed access to six views of the job_2 layout: a status bar view, an XUI TabSegment, a
 * ViewPager, two XUIAlphaImageViews and a search TextView. inflate parses R.layout.job_2 and calls
 * bind. bind resolves each child by id in a fixed order and either returns a fully populated,
 * immutable binding or throws a NullPointerException naming the first missing id. The root view
 * must be a LinearLayout.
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
import androidx.viewpager.widget.ViewPager;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public final class Job2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XUIAlphaImageView button1;

  @NonNull
  public final XUIAlphaImageView right;

  @NonNull
  public final TextView search;

  /**
   * Typed as a plain View, so any view class carrying the status_bar id satisfies bind.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TabSegment tabSegment;

  @NonNull
  public final ViewPager viewPager;

  private Job2Binding(@NonNull LinearLayout rootView, @NonNull XUIAlphaImageView button1,
      @NonNull XUIAlphaImageView right, @NonNull TextView search, @NonNull View statusBar,
      @NonNull TabSegment tabSegment, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.button1 = button1;
    this.right = right;
    this.search = search;
    this.statusBar = statusBar;
    this.tabSegment = tabSegment;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Job2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Job2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params here. Attachment follows separately, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.job_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Job2Binding bind(@NonNull View rootView) {
    int id;
    // Lookup order is button1, right, search, status_bar, tabSegment, viewPager. The id of the
    // first one absent stays in id for the message below.
    missingId: {
      id = R.id.button1;
      XUIAlphaImageView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.right;
      XUIAlphaImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tabSegment;
      TabSegment tabSegment = ViewBindings.findChildViewById(rootView, id);
      if (tabSegment == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A non-LinearLayout root passes every lookup but fails here with ClassCastException.
      return new Job2Binding((LinearLayout) rootView, button1, right, search, statusBar, tabSegment,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

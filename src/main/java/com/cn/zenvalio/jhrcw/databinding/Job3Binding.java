/*
 * Gives typed access to seven child views of the job_3 layout. Besides the status bar, TabSegment
 * and ViewPager, it holds a RelativeLayout, an XUIAlphaImageView inside it and a message-count
 * TextView. inflate parses R.layout.job_3 and hands the root to bind. bind finds each child by id,
 * stopping at the first id not found, and reports that id in a NullPointerException. Otherwise it
 * builds the immutable binding with the root cast to LinearLayout.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public final class Job3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XUIAlphaImageView button1;

  /**
   * The view with id dotbg must be a RelativeLayout, because the lookup result is assigned to a
   * RelativeLayout variable.
   */
  @NonNull
  public final RelativeLayout dotbg;

  @NonNull
  public final XUIAlphaImageView imgDot;

  @NonNull
  public final TextView msgNum;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabSegment tabSegment;

  @NonNull
  public final ViewPager viewPager;

  private Job3Binding(@NonNull LinearLayout rootView, @NonNull XUIAlphaImageView button1,
      @NonNull RelativeLayout dotbg, @NonNull XUIAlphaImageView imgDot, @NonNull TextView msgNum,
      @NonNull View statusBar, @NonNull TabSegment tabSegment, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.button1 = button1;
    this.dotbg = dotbg;
    this.imgDot = imgDot;
    this.msgNum = msgNum;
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
  public static Job3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Job3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so parent layout params apply. The root is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.job_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Job3Binding bind(@NonNull View rootView) {
    int id;
    // Checks run as button1, dotbg, img_dot, msgNum, status_bar, tabSegment, viewPager. Ids
    // written with underscores map to camelCase fields, as img_dot becomes imgDot.
    missingId: {
      id = R.id.button1;
      XUIAlphaImageView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.dotbg;
      RelativeLayout dotbg = ViewBindings.findChildViewById(rootView, id);
      if (dotbg == null) {
        break missingId;
      }

      id = R.id.img_dot;
      XUIAlphaImageView imgDot = ViewBindings.findChildViewById(rootView, id);
      if (imgDot == null) {
        break missingId;
      }

      id = R.id.msgNum;
      TextView msgNum = ViewBindings.findChildViewById(rootView, id);
      if (msgNum == null) {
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

      // The cast requires job_3's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new Job3Binding((LinearLayout) rootView, button1, dotbg, imgDot, msgNum, statusBar,
          tabSegment, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

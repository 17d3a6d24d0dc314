/*
 * Wraps the tab strip, title bar and pager of entrust_manager as final fields. bind resolves
 * tabSegment, titlebar and viewPager in that order and returns a binding only when all three
 * exist; otherwise it throws naming the first missing id. inflate produces the layout detached and
 * then passes it to bind.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.tabbar.TabSegment;

/**
 * View binding for entrust_manager, a title bar over tabbed pages.
 */
public final class EntrustManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TabSegment is the XUI tab widget; the id tabSegment must be on a view of that class.
   */
  @NonNull
  public final TabSegment tabSegment;

  @NonNull
  public final TitleBar titlebar;

  /**
   * An androidx ViewPager; the view with id viewPager must be of this class for bind to succeed.
   */
  @NonNull
  public final ViewPager viewPager;

  private EntrustManagerBinding(@NonNull LinearLayout rootView, @NonNull TabSegment tabSegment,
      @NonNull TitleBar titlebar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabSegment = tabSegment;
    this.titlebar = titlebar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntrustManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntrustManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent is used only for layout params during inflation. Attachment happens
    // on the next lines, so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.entrust_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntrustManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tabSegment;
      TabSegment tabSegment = ViewBindings.findChildViewById(rootView, id);
      if (tabSegment == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All three views were found; the cast assumes that the root of entrust_manager is a
      // LinearLayout.
      return new EntrustManagerBinding((LinearLayout) rootView, tabSegment, titlebar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout that lacks only viewPager passes the first two checks and throws here,
    // naming viewPager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

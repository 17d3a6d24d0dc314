/*
 * Binds the four views of the fragment_plfx layout (a text button, a tab segment, a title bar and
 * a view pager) to final fields. inflate creates the layout and passes its root to bind. bind
 * looks up each view by id in a fixed order and throws NullPointerException naming the first one
 * that is absent. Otherwise it builds a binding that never changes, rooted at a LinearLayout.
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
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public final class FragmentPlfxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XUIAlphaTextView button1;

  @NonNull
  public final TabSegment tabSegment;

  @NonNull
  public final TitleBar titlebar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentPlfxBinding(@NonNull LinearLayout rootView, @NonNull XUIAlphaTextView button1,
      @NonNull TabSegment tabSegment, @NonNull TitleBar titlebar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.button1 = button1;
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
  public static FragmentPlfxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlfxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. Attaching happens below, so bind always receives
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_plfx, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlfxBinding bind(@NonNull View rootView) {
    int id;
    // When any lookup returns null, control leaves this block with id set to the missing view's
    // id, which the lines after the block turn into a name.
    missingId: {
      id = R.id.button1;
      // The result is cast on assignment, so a view of the wrong type throws ClassCastException
      // rather than reaching the null check.
      XUIAlphaTextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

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

      // Reached only with all four views found. rootView must be a LinearLayout or the cast fails.
      return new FragmentPlfxBinding((LinearLayout) rootView, button1, tabSegment, titlebar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

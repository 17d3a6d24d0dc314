/*
 * Holds direct references to the twelve views of the fragment_myrecommend layout, so callers can
 * use them without repeated lookups. A caller either uses inflate, which inflates the layout and
 * hands the root to bind, or calls bind on a view that is already inflated. bind resolves every
 * view by id before it calls the private constructor, so a returned object always has every field
 * set. The binding keeps no other state after it is built.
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
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public final class FragmentMyrecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XUIAlphaImageView button1;

  @NonNull
  public final XUIAlphaImageView button2;

  @NonNull
  public final XUIAlphaImageView headImg;

  @NonNull
  public final XUIAlphaImageView img;

  @NonNull
  public final FlowTagLayout left;

  @NonNull
  public final FlowTagLayout right;

  @NonNull
  public final XUIAlphaTextView right1;

  @NonNull
  public final TextView search;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabSegment tabSegment;

  @NonNull
  public final TitleBar titlebar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so only bind can create an instance, and only after it has checked that each view is
   * non-null.
   */
  private FragmentMyrecommendBinding(@NonNull LinearLayout rootView, @NonNull XUIAlphaImageView button1,
      @NonNull XUIAlphaImageView button2, @NonNull XUIAlphaImageView headImg,
      @NonNull XUIAlphaImageView img, @NonNull FlowTagLayout left, @NonNull FlowTagLayout right,
      @NonNull XUIAlphaTextView right1, @NonNull TextView search, @NonNull View statusBar,
      @NonNull TabSegment tabSegment, @NonNull TitleBar titlebar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.headImg = headImg;
    this.img = img;
    this.left = left;
    this.right = right;
    this.right1 = right1;
    this.search = search;
    this.statusBar = statusBar;
    this.tabSegment = tabSegment;
    this.titlebar = titlebar;
    this.viewPager = viewPager;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout type and returns the same view
   * that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyrecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyrecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent. Parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by the next step.
    View root = inflater.inflate(R.layout.fragment_myrecommend, parent, false);
    if (attachToParent) {
      // Parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyrecommendBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the error path below, and id still holds the id
    // that failed.
    missingId: {
      // Each step stores the id before its lookup so the error path can name it. Checks run in
      // this order, and only the first missing view is reported.
      id = R.id.button1;
      // findChildViewById searches the children of rootView, and the assignment casts the result.
      // A view with this id but of another type therefore throws ClassCastException instead of
      // reaching the null check.
      XUIAlphaImageView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      XUIAlphaImageView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.headImg;
      XUIAlphaImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.img;
      XUIAlphaImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.left;
      FlowTagLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      FlowTagLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.right1;
      XUIAlphaTextView right1 = ViewBindings.findChildViewById(rootView, id);
      if (right1 == null) {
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

      // Reached only when all twelve lookups returned non-null. The cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new FragmentMyrecommendBinding((LinearLayout) rootView, button1, button2, headImg, img,
          left, right, right1, search, statusBar, tabSegment, titlebar, viewPager);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message, e.g.
    // ending in id/viewPager when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

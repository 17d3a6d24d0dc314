/*
 * Binds the search_result layout: a FlowTagLayout, an ImageView, two TextViews and a ViewPager
 * under a LinearLayout root. The inflate overloads always funnel into bind and attach to the
 * parent only after inflation. bind checks left, left_back, search, text and viewPager in that
 * order and builds the binding only when all are found. It throws a NullPointerException naming
 * the first id that is missing.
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
import androidx.viewpager.widget.ViewPager;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

/**
 * View binding for search_result, the search bar and the pages of results.
 */
public final class SearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowTagLayout left;

  /**
   * Bound from the id left_back; the field name is its camel-case form.
   */
  @NonNull
  public final ImageView leftBack;

  /**
   * Typed as TextView here, so callers get only TextView methods, while the search layout binds an
   * EditText under the same id name.
   */
  @NonNull
  public final TextView search;

  @NonNull
  public final TextView text;

  @NonNull
  public final ViewPager viewPager;

  private SearchResultBinding(@NonNull LinearLayout rootView, @NonNull FlowTagLayout left,
      @NonNull ImageView leftBack, @NonNull TextView search, @NonNull TextView text,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.left = left;
    this.leftBack = leftBack;
    this.search = search;
    this.text = text;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // findChildViewById is generic, so the type of each local sets the cast. A view of another
    // class under that id would throw ClassCastException instead of breaking out.
    missingId: {
      id = R.id.left;
      FlowTagLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.left_back;
      ImageView leftBack = ViewBindings.findChildViewById(rootView, id);
      if (leftBack == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five views are found.
      return new SearchResultBinding((LinearLayout) rootView, left, leftBack, search, text,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

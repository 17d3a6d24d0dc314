/*
 * View binding for a LinearLayout that holds a title bar, a title TextView, a search EditText with
 * a clear ImageView, a VerticalTabLayout and a RecyclerView. An instance is only created through
 * bind, either directly or after inflate. bind checks the six ids in turn and returns a holder of
 * final view references, or throws naming the first missing id. getRoot returns the LinearLayout
 * for attaching to a parent.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.tabbar.VerticalTabLayout;

/**
 * View binding for linked_recycle, a search box over a vertical tab list and its grid.
 */
public final class LinkedRecycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final EditText search;

  @NonNull
  public final VerticalTabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBar titlebar;

  private LinkedRecycleBinding(@NonNull LinearLayout rootView, @NonNull ImageView clear,
      @NonNull RecyclerView recycleView, @NonNull EditText search,
      @NonNull VerticalTabLayout tabLayout, @NonNull TextView title, @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.clear = clear;
    this.recycleView = recycleView;
    this.search = search;
    this.tabLayout = tabLayout;
    this.title = title;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkedRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so placing the view is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkedRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. The later addView runs only when attachToParent is true
    // and needs a non-null parent then.
    View root = inflater.inflate(R.layout.linked_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tabLayout field is filled from the id tab_layout, the one lookup here whose id differs
   * from its field name. If the layout's tab list loses that id, bind fails with tab_layout in the
   * message. Checks run clear, recycleView, search, tab_layout, title, titlebar, so with several
   * views missing only the earliest is named.
   */
  @NonNull
  public static LinkedRecycleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      VerticalTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a LinearLayout.
      return new LinkedRecycleBinding((LinearLayout) rootView, clear, recycleView, search,
          tabLayout, title, titlebar);
    }
    // The id still holds the value from the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

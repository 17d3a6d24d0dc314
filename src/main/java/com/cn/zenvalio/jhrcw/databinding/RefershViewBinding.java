/*
 * Gives typed access to five views of the refersh_view layout under a CoordinatorLayout root.
 * These are a FloatingActionButton, a header LinearLayout, a FlowTagLayout, a RecyclerView and a
 * SmartRefreshLayout. Both inflate overloads end in bind, which resolves the children one by one.
 * bind either builds the binding or throws an exception naming the first absent id, so a returned
 * instance never holds a null field.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public final class RefershViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabRecyclerView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final FlowTagLayout left;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout smart;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private RefershViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabRecyclerView, @NonNull LinearLayout header,
      @NonNull FlowTagLayout left, @NonNull RecyclerView recycleView,
      @NonNull SmartRefreshLayout smart) {
    this.rootView = rootView;
    this.fabRecyclerView = fabRecyclerView;
    this.header = header;
    this.left = left;
    this.recycleView = recycleView;
    this.smart = smart;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefershViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefershViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The addView below does the attaching, so bind still
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.refersh_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefershViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Ids are checked in this order, so when several views are missing the message names
      // fab_recycler_view before header, left, recycleView and smart.
      id = R.id.fab_recycler_view;
      FloatingActionButton fabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fabRecyclerView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.left;
      FlowTagLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.smart;
      SmartRefreshLayout smart = ViewBindings.findChildViewById(rootView, id);
      if (smart == null) {
        break missingId;
      }

      // rootView must itself be a CoordinatorLayout, because the lookups above only covered its
      // descendants.
      return new RefershViewBinding((CoordinatorLayout) rootView, fabRecyclerView, header, left,
          recycleView, smart);
    }
    // Reached only through a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

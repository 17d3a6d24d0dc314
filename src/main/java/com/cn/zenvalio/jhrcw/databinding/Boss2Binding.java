/*
 * Binds the boss_2 layout, exposing a FlowTagLayout, a RecyclerView, an XUIAlphaTextView, a search
 * TextView, a SmartRefreshLayout and a status bar View beside the LinearLayout root. The inflate
 * overloads inflate R.layout.boss_2 and give the root to bind. bind looks up all six IDs in order
 * and throws a NullPointerException naming the first one that is absent. Instances come only from
 * bind, since the constructor is private.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public final class Boss2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowTagLayout left;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final XUIAlphaTextView right;

  @NonNull
  public final TextView search;

  @NonNull
  public final SmartRefreshLayout smart;

  @NonNull
  public final View statusBar;

  private Boss2Binding(@NonNull LinearLayout rootView, @NonNull FlowTagLayout left,
      @NonNull RecyclerView recycleView, @NonNull XUIAlphaTextView right, @NonNull TextView search,
      @NonNull SmartRefreshLayout smart, @NonNull View statusBar) {
    this.rootView = rootView;
    this.left = left;
    this.recycleView = recycleView;
    this.right = right;
    this.search = search;
    this.smart = smart;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Boss2Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding with no parent, so the root takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Boss2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater from attaching the root, while parent still supplies layout
    // parameters. addView below attaches only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.boss_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Boss2Binding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and carries the failed ID in id. For
    // example, if left and recycleView exist but right does not, id is R.id.right at the throw.
    missingId: {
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

      id = R.id.right;
      XUIAlphaTextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.smart;
      SmartRefreshLayout smart = ViewBindings.findChildViewById(rootView, id);
      if (smart == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new Boss2Binding((LinearLayout) rootView, left, recycleView, right, search, smart,
          statusBar);
    }
    // The resource name gives a readable ID in the exception, for example
    // "com.cn.zenvalio.jhrcw:id/smart" rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

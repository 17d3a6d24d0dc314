/*
 * Binds the six children of search_history, two text views, two image views, an EditText and a
 * FlowTagLayout, under a LinearLayout root. The inflate overloads create the tree without
 * attaching through the inflater, add it to the parent on request and pass the root to bind. bind
 * resolves btnCancel, clear, flow, remove, search and text in that order and returns an instance
 * only when every one is found. The first failure aborts with a NullPointerException carrying that
 * id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

/**
 * View binding for search_history, a search bar over the recent searches.
 */
public final class SearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final FlowTagLayout flow;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView text;

  /**
   * Only called from bind, after all six lookups succeed.
   */
  private SearchHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView clear, @NonNull FlowTagLayout flow, @NonNull ImageView remove,
      @NonNull EditText search, @NonNull TextView text) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.clear = clear;
    this.flow = flow;
    this.remove = remove;
    this.search = search;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so bind is handed the LinearLayout root
    // and not the parent.
    View root = inflater.inflate(R.layout.search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // findChildViewById searches below rootView for the id, and a null result breaks out with id
    // still set. For example, a missing remove view leaves id equal to R.id.remove even if search
    // and text are missing too.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.flow;
      FlowTagLayout flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SearchHistoryBinding((LinearLayout) rootView, btnCancel, clear, flow, remove,
          search, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the search layout's eight child views, of five widget types, to final fields under a
 * LinearLayout root. Inflation creates the tree detached and adds it to the parent on request
 * before bind runs. bind resolves the children one after another and constructs the binding only
 * when every lookup succeeds, so callers may use all public fields without null checks. Any absent
 * id ends in a NullPointerException that names it.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * View binding for search, a search bar over a refreshable list with a bottom action bar.
 */
public final class SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView button2;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final EditText search;

  @NonNull
  public final SmartRefreshLayout smart;

  /**
   * Receives views that bind has already checked for null and only stores them.
   */
  private SearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull TextView btnCancel, @NonNull TextView button2, @NonNull ImageView clear,
      @NonNull TextView header, @NonNull RecyclerView recycleView, @NonNull EditText search,
      @NonNull SmartRefreshLayout smart) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnCancel = btnCancel;
    this.button2 = button2;
    this.clear = clear;
    this.header = header;
    this.recycleView = recycleView;
    this.search = search;
    this.smart = smart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the returned view is the layout's own root, which bind casts to
    // LinearLayout, and the optional addView attaches it afterwards. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order, bottom through smart. For example, if clear and smart are both
    // missing, the block exits at clear with id set to R.id.clear, so the message names clear and
    // never smart.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      id = R.id.smart;
      SmartRefreshLayout smart = ViewBindings.findChildViewById(rootView, id);
      if (smart == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views.
      return new SearchBinding((LinearLayout) rootView, bottom, btnCancel, button2, clear, header,
          recycleView, search, smart);
    }
    // id still holds the failed lookup, since each assignment comes before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

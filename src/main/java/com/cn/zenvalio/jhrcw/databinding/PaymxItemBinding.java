/*
 * View binding for a LinearLayout row that holds four TextViews and a FlowTagLayout, all required.
 * The inflate overloads inflate the row and route it into bind. bind looks up each view by id and
 * either returns a holder of final references or throws a NullPointerException naming the missing
 * id.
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

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

/**
 * View binding for paymx_item, one payment detail row.
 */
public final class PaymxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView company;

  @NonNull
  public final FlowTagLayout flow;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView salary;

  @NonNull
  public final TextView title;

  private PaymxItemBinding(@NonNull LinearLayout rootView, @NonNull TextView company,
      @NonNull FlowTagLayout flow, @NonNull TextView name, @NonNull TextView salary,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.company = company;
    this.flow = flow;
    this.name = name;
    this.salary = salary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymxItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; the row joins it only when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.paymx_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run company, flow, name, salary, title. For example, a row missing both flow and title
   * reports flow.
   */
  @NonNull
  public static PaymxItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.flow;
      // The typed lookup expects a FlowTagLayout under this id. A view of a different class there
      // causes ClassCastException on assignment, not a null.
      FlowTagLayout flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.salary;
      TextView salary = ViewBindings.findChildViewById(rootView, id);
      if (salary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PaymxItemBinding((LinearLayout) rootView, company, flow, name, salary, title);
    }
    // Only reached by a break; the id's resource name makes the error point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

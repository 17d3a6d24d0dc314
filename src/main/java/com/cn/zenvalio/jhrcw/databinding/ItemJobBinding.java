/*
 * Gives typed access to the seven child views of the item_job layout, under a RelativeLayout root.
 * They include an XUI FlowTagLayout, an image and several text views. inflate parses the layout
 * and calls bind. bind searches for each child by id in declaration order and either constructs
 * the binding with all of them or throws, naming the first id it could not find. All fields are
 * final, so a binding always reflects the view tree it was created from.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public final class ItemJobBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView company;

  /**
   * Tag container from the XUI library. The view with id flow in the layout must be this class,
   * because the lookup result is assigned to a FlowTagLayout variable and a mismatch fails with
   * ClassCastException.
   */
  @NonNull
  public final FlowTagLayout flow;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView salary;

  @NonNull
  public final TextView title;

  private ItemJobBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView company, @NonNull FlowTagLayout flow, @NonNull ImageView img,
      @NonNull TextView name, @NonNull TextView salary, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.company = company;
    this.flow = flow;
    this.img = img;
    this.name = name;
    this.salary = salary;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply, then adds the view only if
    // attachToParent is set. A null parent with attachToParent true throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.item_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJobBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: address, company, flow, img, name, salary, title. If company and salary are
    // both missing, only company is reported, because the first break ends the search.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.flow;
      FlowTagLayout flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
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

      // The cast requires item_job's root to be a RelativeLayout.
      return new ItemJobBinding((RelativeLayout) rootView, address, company, flow, img, name,
          salary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the ten views of a distribution_item row. inflate creates the layout
 * detached and passes its root to bind. bind resolves each id in a fixed order, from address
 * through title, and builds the binding only when all ten are found. The first absent id stops the
 * search and becomes an exception naming that resource, so views after it are never looked up.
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

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.widget.MyFlowTagLayout;

/**
 * View binding for distribution_item, one job row with its tags and share/recommend actions.
 */
public final class DistributionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView company;

  /**
   * Custom tag container from this app's widget package. The view with id flow must be of this
   * type, otherwise bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final MyFlowTagLayout flow;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView recommend;

  @NonNull
  public final TextView salary;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView title;

  private DistributionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull ImageView checkbox, @NonNull TextView company, @NonNull MyFlowTagLayout flow,
      @NonNull ImageView img, @NonNull TextView name, @NonNull TextView recommend,
      @NonNull TextView salary, @NonNull TextView share, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.checkbox = checkbox;
    this.company = company;
    this.flow = flow;
    this.img = img;
    this.name = name;
    this.recommend = recommend;
    this.salary = salary;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so that inflate returns the row itself. Passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.distribution_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters. Each assignment also casts,
      // so an id on a view of the wrong type throws ClassCastException instead of reaching the
      // missing-id path.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.flow;
      MyFlowTagLayout flow = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.recommend;
      TextView recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.salary;
      TextView salary = ViewBindings.findChildViewById(rootView, id);
      if (salary == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be the LinearLayout that this
      // layout declares.
      return new DistributionItemBinding((LinearLayout) rootView, address, checkbox, company, flow,
          img, name, recommend, salary, share, title);
    }
    // Example: if title is the only absent view, id still holds R.id.title at this point, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

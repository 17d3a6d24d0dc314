/*
 * Holds direct references to seven child views of the refersh_base_view layout under a
 * LinearLayout root, using plain view binding with no observable data. Both inflate overloads
 * inflate without attaching, optionally add the result to the parent, and then funnel into bind.
 * bind looks up each child by id in a fixed order. It returns an instance only when all seven are
 * found, and otherwise throws an exception that names the first missing id.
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
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public final class RefershBaseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XUIAlphaButton button1;

  @NonNull
  public final XUIAlphaTextView button2;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout smart;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private RefershBaseViewBinding(@NonNull LinearLayout rootView,
      @NonNull XUIAlphaButton button1, @NonNull XUIAlphaTextView button2,
      @NonNull RecyclerView recycleView, @NonNull SmartRefreshLayout smart, @NonNull TextView text,
      @NonNull TextView title, @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.recycleView = recycleView;
    this.smart = smart;
    this.text = text;
    this.title = title;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from the view it received.
    return rootView;
  }

  @NonNull
  public static RefershBaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the caller must attach getRoot() itself, and the root has no parent from
    // which to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefershBaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so parent only supplies layout
    // params and inflate returns the layout root rather than the parent. The addView below then
    // does the attaching.
    View root = inflater.inflate(R.layout.refersh_base_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefershBaseViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // For example, if smart is absent, the block is left with id equal to R.id.smart, and text,
    // title and titlebar are never looked up.
    missingId: {
      id = R.id.button1;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null when no view has the id.
      XUIAlphaButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      XUIAlphaTextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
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

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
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

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException even after
      // every lookup succeeded.
      return new RefershBaseViewBinding((LinearLayout) rootView, button1, button2, recycleView,
          smart, text, title, titlebar);
    }
    // getResourceName turns the int id into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whenever the view tree lacks one of the seven ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the boss_first layout with plain view binding. inflate builds the view tree, and bind
 * looks up three required child views by id and returns them together with the root LinearLayout.
 * A missing view ends in a NullPointerException that names its resource.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public final class BossFirstBinding implements ViewBinding {
  /**
   * This is the LinearLayout at the top of the layout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XUIAlphaTextView button1;

  @NonNull
  public final ImageView img;

  @NonNull
  public final XUIAlphaImageView leftBack;

  /**
   * Only bind calls this, after it has checked that every view is non-null.
   */
  private BossFirstBinding(@NonNull LinearLayout rootView, @NonNull XUIAlphaTextView button1,
      @NonNull ImageView img, @NonNull XUIAlphaImageView leftBack) {
    this.rootView = rootView;
    this.button1 = button1;
    this.img = img;
    this.leftBack = leftBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BossFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root unattached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BossFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent build layout parameters from the
    // XML. The inflater still returns the layout root rather than the parent, which is the view
    // bind needs; attaching happens separately through addView.
    View root = inflater.inflate(R.layout.boss_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BossFirstBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Views are checked in a fixed order, so when several are missing the exception names the
      // first one found missing, starting with button1.
      id = R.id.button1;
      XUIAlphaTextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.left_back;
      XUIAlphaImageView leftBack = ViewBindings.findChildViewById(rootView, id);
      if (leftBack == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new BossFirstBinding((LinearLayout) rootView, button1, img, leftBack);
    }
    // This line is reached only through a break, so id still holds the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

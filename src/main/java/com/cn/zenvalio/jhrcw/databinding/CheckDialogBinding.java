/*
 * Binds the check_dialog layout, a LinearLayout root with two required TextViews. inflate creates
 * the tree and hands its root to bind. bind checks for both views by id and throws a
 * NullPointerException naming the first one that is absent.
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

public final class CheckDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView: despite the id names button1 and button2, no Button widget is used.
   */
  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  /**
   * Only bind creates instances, after both lookups succeed.
   */
  private CheckDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView button1,
      @NonNull TextView button2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the layout root as the returned view, so bind receives the
    // LinearLayout even when a parent is passed.
    View root = inflater.inflate(R.layout.check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // button1 is checked first, so if both views are missing only button1 is named.
      id = R.id.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CheckDialogBinding((LinearLayout) rootView, button1, button2);
    }
    // Only a break reaches this line, so id is the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

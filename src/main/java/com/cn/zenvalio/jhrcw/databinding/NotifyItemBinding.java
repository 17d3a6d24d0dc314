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

/**
 * A view binding class for the layout file R.layout.notify_item.
 *
 * You can use one of the static factory methods to inflate views described
 * by this binding class:
 *
 * <pre>{@code
 *  NotifyItemBinding binding = NotifyItemBinding.inflate(layoutInflater);
 * }</pre>
 *
 * @see <a href="https://developer.android.com/topic/libraries/view-binding">View Binding</a>
 */
public final class NotifyItemBinding implements ViewBinding {
  /**
   * The view described by this binding class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A required child. bind throws if the view with id text is absent.
   */
  @NonNull
  public final TextView text;

  /**
   * A required child. bind throws if the view with id time is absent.
   */
  @NonNull
  public final TextView time;

  private NotifyItemBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.text = text;
    this.time = time;
  }

  /**
   * @return The root view of the layout described by this binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource file.
   *
   * @param inflater The inflater used to inflate the layout.
   * @return The newly created binding for the root layout of the inflated hierarchy.
   */
  @NonNull
  public static NotifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource file.
   *
   * @param inflater The inflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be added to {@code parent}.
   * @return The newly created binding for the root layout of the inflated hierarchy.
   */
  @NonNull
  public static NotifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the new root rather than the
    // parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.notify_item, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to an instance of this class.
   *
   * @param rootView The view to bind.
   * @return The newly created binding.
   */
  @NonNull
  public static NotifyItemBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw. Example: if text
    // is found but time is not, the message names time's resource.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new NotifyItemBinding((LinearLayout) rootView, text, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

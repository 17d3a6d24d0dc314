package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.textview.AutoMoveTextView;

/**
 * A view binding class for the layout file R.layout.marqueen_notice_item.
 *
 * You can use one of the static factory methods to inflate views described
 * by this binding class:
 *
 * <pre>{@code
 *  MarqueenNoticeItemBinding binding = MarqueenNoticeItemBinding.inflate(layoutInflater);
 * }</pre>
 *
 * @see <a href="https://developer.android.com/topic/libraries/view-binding">View Binding</a>
 */
public final class MarqueenNoticeItemBinding implements ViewBinding {
  /**
   * The view described by this binding class.
   */
  @NonNull
  private final AutoMoveTextView rootView;

  /**
   * The layout's root is its only view, so there are no child fields to hold.
   */
  private MarqueenNoticeItemBinding(@NonNull AutoMoveTextView rootView) {
    this.rootView = rootView;
  }

  /**
   * @return The root view of the layout described by this binding.
   */
  @Override
  @NonNull
  public AutoMoveTextView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource file.
   *
   * @param inflater The inflater used to inflate the layout.
   * @return The newly created binding for the root layout of the inflated hierarchy.
   */
  @NonNull
  public static MarqueenNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static MarqueenNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the new root rather than the
    // parent, while the parent still supplies layout params. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.marqueen_notice_item, parent, false);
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
  public static MarqueenNoticeItemBinding bind(@NonNull View rootView) {
    // This check is explicit because no child lookup runs here that would fail first on a null
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the view is an AutoMoveTextView.
    return new MarqueenNoticeItemBinding((AutoMoveTextView) rootView);
  }
}

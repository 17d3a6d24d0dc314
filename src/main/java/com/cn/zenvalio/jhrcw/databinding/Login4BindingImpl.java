/*
 * Binds the login_4 layout to one click listener, which goes to five views: button1, button2,
 * button3, button4 and text1. setClickListener sets flag 0 and asks for a rebind. executeBindings
 * takes and clears the flags under the lock and, when the listener bit or the full-invalidate bit
 * is set, gives each of those views the same listener. The view model is only stored, and with no
 * observed fields onFieldChange returns false.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.edittext.ClearEditText;

public class Login4BindingImpl extends Login4Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots for the three views without expressions; slot 0 is the root and slots 1 to 5 are the
     * tagged clickable views, nine entries in all as passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close, 6);
        sViewsWithIds.put(R.id.input, 7);
        sViewsWithIds.put(R.id.input_invitationcode, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public Login4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private Login4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (XUIAlphaTextView) bindings[1]
            , (XUIAlphaImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (ClearEditText) bindings[7]
            , (ClearEditText) bindings[8]
            , (TextView) bindings[3]
            );
        // Removes binding tags from the clickable views and the root after mapBindings has read
        // them.
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text1.setTag(null);
        setRootTag(root);
        // Sets flag 2, which the 0x5 mask includes, so the first pass wires the listener to all
        // five views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from a listener change or an invalidate until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout.
        boolean variableSet = true;
        // 2 is the binding variable id of clickListener, 6 that of viewModel
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setViewModel((UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 2 before scheduling the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable UserViewModel ViewModel) {
        // Only stored; no flag or rebind follows, and no view in this layout reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing together under the lock keeps a listener set during this pass
            // from being lost.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // Example: after setClickListener, dirtyFlags is 0x1 and 0x1 & 0x5 is non-zero, so all
        // five views get the same listener object, whose onClick receives the clicked view to tell
        // them apart.
        if ((dirtyFlags & 0x5L) != 0) {
            this.button1.setOnClickListener(clickListener);
            this.button2.setOnClickListener(clickListener);
            this.button3.setOnClickListener(clickListener);
            this.button4.setOnClickListener(clickListener);
            this.text1.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

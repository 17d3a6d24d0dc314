/*
 * Binds the login_3 layout to a click listener and a view model, but only the listener reaches the
 * views, on button1 and button2. setClickListener sets flag 0 and asks for a rebind.
 * executeBindings copies and clears the flags under the lock, then attaches the listener. No
 * LiveData is observed, so the local field count is 0 and onFieldChange returns false.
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
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.edittext.ClearEditText;

public class Login3BindingImpl extends Login3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the views without binding expressions fixed slots; slot 0 is the root and slots 1 and
     * 2 hold the tagged button2 and button1, so mapBindings fills eight entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.phone, 5);
        sViewsWithIds.put(R.id.code, 6);
        sViewsWithIds.put(R.id.button3, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public Login3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private Login3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (XUIAlphaTextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (ImageView) bindings[3]
            , (ClearEditText) bindings[6]
            , (ClearEditText) bindings[5]
            , (TextView) bindings[4]
            );
        // Removes the binding tags once mapBindings has found these views.
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 2, which the 0x5 mask includes, so the first pass attaches the listener even
        // if none was set.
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
            // Non-zero from a listener change or invalidate until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 is the click listener and 6 the view model; other ids return false.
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
        // Notifies observers of the binding's own property 2 before scheduling the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable UserViewModel ViewModel) {
        // Only stores the value: no flag is set, no rebind is requested and executeBindings reads
        // nothing from it.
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
            // Clearing under the lock lets a listener set during this pass trigger another pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // Mask 0x5 matches a new listener (0x1) or a full invalidate (0x4); a null listener
        // removes the previous one from both buttons.
        if ((dirtyFlags & 0x5L) != 0) {
            this.button1.setOnClickListener(clickListener);
            this.button2.setOnClickListener(clickListener);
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

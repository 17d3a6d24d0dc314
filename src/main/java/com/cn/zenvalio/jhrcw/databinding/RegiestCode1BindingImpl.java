/*
 * Keeps two text views in step with a UserViewModel: button2 shows the current value of the
 * model's codeCount LiveData and text shows its codeInfo string. Three dirty bits drive the work:
 * 0x1 for a codeCount value change, 0x2 for a new view model and 0x4 for a full invalidation.
 * setViewModel and the LiveData observer only set bits and request a rebind. executeBindings later
 * snapshots and clears the bits under the lock, reads the model and re-registers the LiveData. It
 * then writes only the views whose bits are set.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;

public class RegiestCode1BindingImpl extends RegiestCode1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists only the views found by id. Slots 0 to 2 hold the root, text and button2, which
        // the constructor also reads from bindings and whose tags it clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.input, 4);
        sViewsWithIds.put(R.id.etPassword, 5);
        sViewsWithIds.put(R.id.button1, 6);
        sViewsWithIds.put(R.id.button3, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RegiestCode1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 8 covers slot 0 for the root plus seven child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RegiestCode1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the codeCount LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (com.cn.zenvalio.jhrcw.widget.MyVerifyCodeEditText) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags of the views taken from slots 0 to 2 once they are collected.
        this.button2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first executeBindings pass writes both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x7 and 0x6 masks, so a full invalidation rewrites button2
                // and text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setViewModel((com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel) variable);
        }
        else {
            // Any other id returns false so the caller knows this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel ViewModel) {
        // The field is written before the dirty bit, so the rebind that follows reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 triggers both the codeInfo read and the codeCount re-registration, since a new
            // model may bring a different LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Announces that property 6, the viewModel, changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field and holds the codeCount LiveData.
                return onChangeViewModelCodeCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCodeCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelCodeCount, int fieldId) {
        // 0 stands for a change of the whole value
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets 0x1, which passes the 0x7 test but not 0x6, so only button2 is
                    // refreshed. Returning true makes the base class schedule a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so bits set by another thread during the
            // reads below are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCodeCountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCodeCount = null;
        com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel viewModel = mViewModel;
        java.lang.String viewModelCodeInfo = null;

        // 0x7 covers all three bits, so this block runs whenever anything changed.
        if ((dirtyFlags & 0x7L) != 0) {

                // codeInfo is only read when the model changed (0x2) or everything was invalidated
                // (0x4). For example, dirtyFlags 0x1 skips it and leaves text untouched.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.codeInfo
                        viewModelCodeInfo = viewModel.getCodeInfo();
                    }
                }

                if (viewModel != null) {
                    // read viewModel.codeCount
                    viewModelCodeCount = viewModel.getCodeCount();
                }
                // With a null model this drops the old registration. Otherwise it moves
                // observation to the current LiveData, so later value changes reach
                // onChangeViewModelCodeCount.
                updateLiveDataRegistration(0, viewModelCodeCount);


                // With no model or no LiveData the string stays null, and button2 is given null
                // text.
                if (viewModelCodeCount != null) {
                    // read viewModel.codeCount.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCodeCountGetValue = viewModelCodeCount.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text content is
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button2, androidxDatabindingViewDataBindingSafeUnboxViewModelCodeCountGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModelCodeInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

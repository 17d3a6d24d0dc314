/*
 * Data binding that shows the codeCount LiveData string of a UserViewModel as the text of button2,
 * alongside four views that are mapped by id only. setViewModel stores the model and sets flag
 * 0x2, a change of the observed LiveData arrives through onFieldChange and sets 0x1, and
 * invalidateAll sets 0x4. Each of these paths leads to a rebind. executeBindings takes the flags
 * under the lock, re-registers the LiveData observer and copies its current value into button2.
 * Every read and write of the flag word happens inside synchronized(this).
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;

public class RegiestCodeBindingImpl extends RegiestCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is not in this table. button2 carries a binding expression, so mapBindings finds
        // it by its tag instead of its id.
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.etPassword, 3);
        sViewsWithIds.put(R.id.button1, 4);
        sViewsWithIds.put(R.id.button3, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RegiestCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, button2 and the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RegiestCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the codeCount LiveData. Slot 4
        // (button1) goes first and slot 1 (button2) second, matching the parent's parameter order.
        super(bindingComponent, root, 1
            , (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears button2's binding tag now that the view has been mapped.
        this.button2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, which lies inside the 0x7 mask in executeBindings, so the next
                // pass re-reads the model and its LiveData.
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
        // Only variable id 6 is accepted, the same id that setViewModel reports through
        // notifyPropertyChanged. Any other id returns false, and a value that is not a
        // UserViewModel throws ClassCastException.
        if (6 == variableId) {
            setViewModel((com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel ViewModel) {
        // The field is written before the flag, so the rebind that follows reads the new model.
        // null is allowed and leads to null text on button2.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the codeCount LiveData registered in executeBindings; changes from any
        // other local id are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCodeCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCodeCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelCodeCount, int fieldId) {
        // Field id 0 is how a LiveData change is reported. Returning true lets the base class
        // schedule a rebind, and 0x1 marks the LiveData as the cause.
        if (fieldId == 0) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCodeCountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCodeCount = null;
        com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel viewModel = mViewModel;

        // For example, setViewModel(m) sets 0x2, and 0x2 & 0x7 is nonzero, so m.getCodeCount() is
        // read, observed as field 0 and its value fetched. A later change of that LiveData sets
        // 0x1 alone and runs this same path.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.codeCount
                    viewModelCodeCount = viewModel.getCodeCount();
                }
                // Runs on every pass that gets here, so a new model's LiveData replaces the
                // observer on the old one. A null argument drops the registration.
                updateLiveDataRegistration(0, viewModelCodeCount);

                if (viewModelCodeCount != null) {
                    // read viewModel.codeCount.getValue()
                    viewModelCodeCountGetValue = viewModelCodeCount.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs under the same mask. With a null model, a null LiveData or a LiveData with no
            // value yet, the text passed is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button2, viewModelCodeCountGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.codeCount
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

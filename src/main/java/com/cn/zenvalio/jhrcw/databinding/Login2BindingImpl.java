/*
 * Binds the login_2 layout to a UserViewModel: the codeCount LiveData supplies the text of button2
 * and the codeInfo string supplies the text of the text view. Setting the view model, or a change
 * in the observed LiveData, sets bits in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views whose mask matches. The
 * constructor ends with invalidateAll, so the first pass fills both bound views.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public class Login2BindingImpl extends Login2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the views without binding expressions fixed slots in the bindings array; with slot 0
     * for the root, 1 for text and 2 for button2, mapBindings fills seven entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.etPassword, 4);
        sViewsWithIds.put(R.id.button1, 5);
        sViewsWithIds.put(R.id.button3, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public Login2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private Login2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the codeCount LiveData, which executeBindings
        // registers under id 0.
        super(bindingComponent, root, 1
            , (XUIAlphaTextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            , (EditText) bindings[4]
            , (TextView) bindings[1]
            );
        // Clears the tags the layout used to mark bound views, after mapBindings has read them.
        this.button2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with flag 2 alone; every mask in
                // executeBindings includes 0x4, so a full invalidate updates both views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter call or LiveData change until executeBindings clears the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 6 is handled; any other id returns false, and a value of the wrong type fails
        // the cast.
        boolean variableSet = true;
        // 6 is the binding variable id of viewModel
        if (6 == variableId) {
            setViewModel((UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the codeCount LiveData registered in executeBindings; returning true
        // tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCodeCount((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCodeCount(LiveData<String> ViewModelCodeCount, int fieldId) {
        // 0 stands for a change of the whole value
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets only flag 0, so the next pass refreshes button2 and leaves text alone.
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
            // Copying and clearing under the lock means a change that arrives while views update
            // sets new flags and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelCodeInfo = null;
        String viewModelCodeCountGetValue = null;
        UserViewModel viewModel = mViewModel;
        LiveData<String> viewModelCodeCount = null;

        if ((dirtyFlags & 0x7L) != 0) {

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
                    // Registration runs on every pass, so when the view model is replaced or null
                    // the observer moves to the new LiveData or is dropped.
                    updateLiveDataRegistration(0, viewModelCodeCount);


                    if (viewModelCodeCount != null) {
                        // read viewModel.codeCount.getValue()
                        viewModelCodeCountGetValue = viewModelCodeCount.getValue();
                    }
        }
        // Example: codeCount posts a value, so dirtyFlags is 0x1; 0x1 & 0x7 is non-zero and
        // button2 gets the new text. A null view model or an empty LiveData sets null text.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.button2, viewModelCodeCountGetValue);
        }
        // codeInfo is not observed, so it is read only when the view model is replaced or
        // everything is invalidated; with dirtyFlags 0x1, 0x1 & 0x6 is 0 and text keeps its value.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.text, viewModelCodeInfo);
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

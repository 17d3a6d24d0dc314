/*
 * Concrete binding for job_1, which declares no variables or expressions. A static table assigns
 * each view id a slot in the array that mapBindings fills. The constructor passes those slots to
 * Job1Binding, tags the root, and marks the binding dirty. Because nothing is bound,
 * executeBindings only clears the dirty flag, and setVariable and onFieldChange do no work.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;

public class Job1BindingImpl extends Job1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root
        // LinearLayout, so the ids take slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 1);
        sViewsWithIds.put(R.id.tabSegment, 2);
        sViewsWithIds.put(R.id.button2, 3);
        sViewsWithIds.put(R.id.button1, 4);
        sViewsWithIds.put(R.id.left, 5);
        sViewsWithIds.put(R.id.right, 6);
        sViewsWithIds.put(R.id.img, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Job1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots, one for the root plus the eight ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private Job1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot assigned in the static table. For example, button1 was put
        // at 4, so bindings[4] goes to the button1 parameter. Changing the table without matching
        // these indices would hand a field the wrong view or fail the cast.
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageView) bindings[4]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageView) bindings[3]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageView) bindings[7]
            , (com.xuexiang.xui.widget.flowlayout.FlowTagLayout) bindings[5]
            , (com.xuexiang.xui.widget.flowlayout.FlowTagLayout) bindings[6]
            , (android.view.View) bindings[1]
            , (com.xuexiang.xui.widget.tabbar.TabSegment) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag. setRootTag then stores this binding on the root, so later
        // lookups for that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set; this narrows it to a single bit. Any nonzero
                // value counts as pending work in hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        // Asks the library to schedule executeBindings, which then resets the flag.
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
        // Returns true for every variableId without storing anything, since the layout has no
        // variables to hold.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset under the same lock as invalidateAll, so a concurrent invalidate is not lost
            // between the check and the clear.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

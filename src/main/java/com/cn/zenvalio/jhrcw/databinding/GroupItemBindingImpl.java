/*
 * Keeps the group_item views in step with a GroupChoose. setGroup stores the value, sets a dirty
 * bit and requests a rebind, and executeBindings later copies the group's title into the TextView
 * in slot 1. The constructor starts from a full invalidation, so the first pass always writes the
 * title.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;

public class GroupItemBindingImpl extends GroupItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the view with id recycleView to slot 2 of the bindings array; the root and the
        // title view take slots 0 and 1.
        sViewsWithIds.put(R.id.recycleView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public GroupItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the LinearLayout root, 1 is the title TextView, and 2 is the
        // RecyclerView handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit; the next executeBindings sees that 0x2 &
                // 0x3 is not zero and rewrites the title.
                mDirtyFlags = 0x2L;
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
        // Id 3 is the id that setGroup reports in notifyPropertyChanged. Any other id returns
        // false to show it was not handled. A value that is not a GroupChoose throws
        // ClassCastException.
        if (3 == variableId) {
            setGroup((com.cn.zenvalio.jhrcw.bean.GroupChoose) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable com.cn.zenvalio.jhrcw.bean.GroupChoose Group) {
        this.mGroup = Group;
        synchronized(this) {
            // ORs in the group bit instead of replacing the mask, so a pending full invalidation
            // is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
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
            mDirtyFlags = 0;
        }
        com.cn.zenvalio.jhrcw.bean.GroupChoose group = mGroup;
        java.lang.String groupTitle = null;

        // Example: after setGroup alone, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the title is
        // read. A pass with no flags set skips both blocks.
        if ((dirtyFlags & 0x3L) != 0) {

                if (group != null) {
                    // read group.title
                    groupTitle = group.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null group, groupTitle stays null and null is what reaches the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, groupTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): null
    flag mapping end*/
}

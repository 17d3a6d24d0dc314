/*
 * Implements the single_choose_item binding. Setting group or itemClick stores the value, ORs its
 * dirty bit into mDirtyFlags and requests a rebind; executeBindings later takes and clears the
 * flags under the lock and updates only what they mark. The row's click listener is installed
 * once, on the full pass marked by 0x4. It forwards through the callback OnClickListener to
 * _internalCallbackOnClick, which reads mItemClick at click time, so replacing the handler needs
 * no view update.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;

public class SingleChooseItemBindingImpl extends SingleChooseItemBinding implements com.cn.zenvalio.jhrcw.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slot 1 the title; only line and line1 are looked up by id, into
        // slots 2 and 3.
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.line1, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SingleChooseItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SingleChooseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind, so the next executeBindings sets both the title and the
                // click listener.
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
        // 3 and 5 are the ids that setGroup and setItemClick also send to notifyPropertyChanged;
        // any other id returns false.
        if (3 == variableId) {
            setGroup((com.cn.zenvalio.jhrcw.bean.GroupChoose) variable);
        }
        else if (5 == variableId) {
            setItemClick((com.cn.zenvalio.jhrcw.adapter.base.ClickHandler) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setItemClick(@Nullable com.cn.zenvalio.jhrcw.adapter.base.ClickHandler ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            // Bit 0x2 is set, but executeBindings tests only 0x5 and 0x4, so a new handler alters
            // no view; clicks read mItemClick directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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

        // 0x5 covers a group change or a full rebind. For example, setGroup after the first pass
        // leaves flags at 0x1: 0x1 & 0x5 is nonzero, so the title is refreshed, while 0x1 & 0x4 is
        // zero, so the listener is not set again. A null group leaves groupTitle null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (group != null) {
                    // read group.title
                    groupTitle = group.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, groupTitle);
        }
    }
    /**
     * sourceId is not read, since this binding has a single callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // itemClick
        com.cn.zenvalio.jhrcw.adapter.base.ClickHandler itemClick = mItemClick;
        // itemClick != null
        boolean itemClickJavaLangObjectNull = (itemClick) != (null);
        if (itemClickJavaLangObjectNull) {
            itemClick.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): itemClick
        flag 2 (0x4L): null
    flag mapping end*/
}

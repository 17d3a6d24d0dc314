/*
 * Concrete binding for boss_5 with no variables and no click handlers: it locates fourteen views
 * and passes thirteen of them to Boss5Binding. The flags follow the usual cycle of mark dirty,
 * request a rebind, then clear. Because executeBindings has nothing to apply, each pass only
 * clears the flags.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;

public class Boss5BindingImpl extends Boss5Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen ids map to slots 1 to 13 of the 14-slot array. Slot 0, the root LinearLayout,
        // has no entry in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 1);
        sViewsWithIds.put(R.id.rl_search, 2);
        sViewsWithIds.put(R.id.search, 3);
        sViewsWithIds.put(R.id.btn_right, 4);
        sViewsWithIds.put(R.id.tabSegment, 5);
        sViewsWithIds.put(R.id.button2, 6);
        sViewsWithIds.put(R.id.button1, 7);
        sViewsWithIds.put(R.id.headImg, 8);
        sViewsWithIds.put(R.id.toprl, 9);
        sViewsWithIds.put(R.id.left, 10);
        sViewsWithIds.put(R.id.right, 11);
        sViewsWithIds.put(R.id.img, 12);
        sViewsWithIds.put(R.id.viewPager, 13);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // binding flags
    private long mDirtyFlags = -1L;

    public Boss5BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private Boss5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: bindings[4] is btnRight, passed first, and
        // bindings[7] is button1.
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[4]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageView) bindings[7]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageView) bindings[6]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageView) bindings[8]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageView) bindings[12]
            , (com.xuexiang.xui.widget.flowlayout.FlowTagLayout) bindings[10]
            , (com.xuexiang.xui.widget.flowlayout.FlowTagLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            , (com.xuexiang.xui.widget.tabbar.TabSegment) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            );
        // The root LinearLayout has no public field and is kept only so its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit used here. The field starts at -1L (all bits set) and
                // is reset to 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction or invalidateAll until executeBindings zeroes the flags.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroes the flags under the lock so hasPendingBindings turns false; there are no views or
        // variables to update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

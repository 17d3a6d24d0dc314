/*
 * Concrete app_safe binding that turns taps on the three rows into calls to the bound ProxyClick
 * with an index. Construction maps views into a five-slot array, creates three OnClickListener
 * wrappers with source ids 1 to 3, and calls invalidateAll. The first executeBindings sees flag
 * 0x2 and attaches the wrappers. Each tap comes back through _internalCallbackOnClick, which reads
 * mClick at that moment, so replacing the handler later needs no rewiring. Every access to
 * mDirtyFlags happens under synchronized(this).
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.zenvalio.jhrcw.R;

public class AppSafeBindingImpl extends AppSafeBinding implements com.cn.zenvalio.jhrcw.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only titlebar is looked up through this table, in slot 4; mapBindings fills the root at
        // 0 and slots 1 to 3 without it.
        sViewsWithIds.put(R.id.titlebar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback72;
    private final android.view.View.OnClickListener mCallback70;
    private final android.view.View.OnClickListener mCallback71;

    public AppSafeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 covers slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AppSafeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order button1, button2, button3, titlebar reads slots 1, 3, 2, 4.
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[1]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[3]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[2]
            , (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[4]
            );
        // Resets the mapped views' tags to null before setRootTag stores this binding on the root.
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback72 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 3);
        mCallback70 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 1);
        mCallback71 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 2);
        // Sets flag 0x2, which is what makes the first pass attach the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so a pending 0x1 is replaced. Nothing is lost,
                // because taps read mClick directly.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while either flag remains set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is click. Any other id returns false so the caller knows it was not taken.
        // A value of the wrong type fails the cast.
        if (1 == variableId) {
            setClick((com.cn.zenvalio.jhrcw.ui.fragment.mine.SafeFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.cn.zenvalio.jhrcw.ui.fragment.mine.SafeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only 0x1 is raised, and executeBindings acts only on 0x2, so setting click alone
            // does not rewire listeners. The new handler is still used on the next tap.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property id 1 that click has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so flags raised during the pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cn.zenvalio.jhrcw.ui.fragment.mine.SafeFragment.ProxyClick click = mClick;

        // Listeners are attached only on a full invalidation. For example, after setClick alone
        // the flags are 0x1, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button1.setOnClickListener(mCallback70);
            this.button2.setOnClickListener(mCallback72);
            this.button3.setOnClickListener(mCallback71);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Trace: button2 carries mCallback72, source id 3, so it calls click(2); button1 maps
        // through id 1 to click(0), and button3 maps through id 2 to click(1).
        switch(sourceId) {
            case 3: {
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.mine.SafeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                // With no handler bound, the tap is ignored.
                if (clickJavaLangObjectNull) {
                    click.click(2);
                }
                break;
            }
            case 1: {
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.mine.SafeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.click(0);
                }
                break;
            }
            case 2: {
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.mine.SafeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.click(1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}

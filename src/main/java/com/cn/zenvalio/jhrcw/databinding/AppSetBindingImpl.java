/*
 * Concrete app_set binding that routes taps on nine views to SetFragment.ProxyClick.click with an
 * index. Six rows are public base fields, while three more tappable views (two SuperTextViews and
 * an XUIAlphaTextView) are private mboundView fields. The constructor fills an eleven-slot array,
 * builds nine OnClickListener wrappers with source ids 1 to 9, and invalidates, so the first
 * executeBindings attaches them. Taps return through _internalCallbackOnClick, which reads mClick
 * at tap time and turns the source id into an index.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.zenvalio.jhrcw.R;

public class AppSetBindingImpl extends AppSetBinding implements com.cn.zenvalio.jhrcw.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only titlebar is looked up through this table, in slot 10; mapBindings fills slots 0 to
        // 9 without it.
        sViewsWithIds.put(R.id.titlebar, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Tappable views held only here; through executeBindings and the switch they lead to click(0),
     * click(2) and click(4).
     */
    @NonNull
    private final com.xuexiang.xui.widget.textview.supertextview.SuperTextView mboundView1;
    @NonNull
    private final com.xuexiang.xui.widget.textview.supertextview.SuperTextView mboundView3;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback69;
    private final android.view.View.OnClickListener mCallback67;
    private final android.view.View.OnClickListener mCallback68;
    private final android.view.View.OnClickListener mCallback65;
    private final android.view.View.OnClickListener mCallback66;
    private final android.view.View.OnClickListener mCallback63;
    private final android.view.View.OnClickListener mCallback64;
    private final android.view.View.OnClickListener mCallback61;
    private final android.view.View.OnClickListener mCallback62;

    public AppSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AppSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order button1, button2, button3, button7, button8, button9, titlebar reads
        // slots 8, 2, 5, 6, 7, 4, 10. Changing these indices changes which view gets which
        // listener.
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[8]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[2]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[5]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[6]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[7]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[4]
            , (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[10]
            );
        // Resets the mapped views' tags to null before setRootTag stores this binding on the root.
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button7.setTag(null);
        this.button8.setTag(null);
        this.button9.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView9 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback69 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 9);
        mCallback67 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 7);
        mCallback68 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 8);
        mCallback65 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 5);
        mCallback66 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 6);
        mCallback63 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 3);
        mCallback64 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 4);
        mCallback61 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 1);
        mCallback62 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 2);
        // Sets flag 0x2 so that the first pass attaches all nine listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces a pending 0x1, which is harmless because taps read mClick
                // directly.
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
        // Variable id 1 is click; any other id returns false. A value of another type fails the
        // cast.
        if (1 == variableId) {
            setClick((com.cn.zenvalio.jhrcw.ui.fragment.mine.SetFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.cn.zenvalio.jhrcw.ui.fragment.mine.SetFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Raising only 0x1 does not rerun the listener wiring; the next tap simply uses the
            // new handler.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property id 1 that click has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no rebind ever comes from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so flags set during the pass wait
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cn.zenvalio.jhrcw.ui.fragment.mine.SetFragment.ProxyClick click = mClick;

        // Listeners are wired only on a full invalidation. After setClick alone the flags are 0x1
        // and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            // Trace: button1 gets source id 8, which the switch turns into click(3). Likewise
            // button2 gives 1, button3 gives 6, button7 gives 7, button8 gives 8 and button9 gives
            // 9.
            this.button1.setOnClickListener(mCallback68);
            this.button2.setOnClickListener(mCallback62);
            this.button3.setOnClickListener(mCallback65);
            this.button7.setOnClickListener(mCallback66);
            this.button8.setOnClickListener(mCallback67);
            this.button9.setOnClickListener(mCallback64);
            // The private views map mboundView1 through id 1 to click(0), mboundView3 through id 3
            // to click(2), and mboundView9 through id 9 to click(4).
            this.mboundView1.setOnClickListener(mCallback61);
            this.mboundView3.setOnClickListener(mCallback63);
            this.mboundView9.setOnClickListener(mCallback69);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // click
        com.cn.zenvalio.jhrcw.ui.fragment.mine.SetFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;

        // The source ids 1 to 9 map to indices 0, 1, 2, 9, 6, 7, 8, 3, 4, so index 5 is never
        // sent. Example: a tap on button9 arrives as id 4 and calls click(9).
        switch(sourceId) {
            case 1: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.click(0);
                }
                break;
            }
            case 2: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.click(1);
                }
                break;
            }
            case 3: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.click(2);
                }
                break;
            }
            case 4: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Source id 4 belongs to button9.
                    click.click(9);
                }
                break;
            }
            case 5: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.click(6);
                }
                break;
            }
            case 6: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.click(7);
                }
                break;
            }
            case 7: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.click(8);
                }
                break;
            }
            case 8: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Source id 8 belongs to button1.
                    click.click(3);
                }
                break;
            }
            case 9: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.click(4);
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

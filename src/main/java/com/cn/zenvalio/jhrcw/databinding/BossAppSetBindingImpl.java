/*
 * Connects the boss_app_set views to a BossSetFragment.ProxyClick handler. The constructor gathers
 * the layout's eleven views into an array and keeps the ones it needs. It then creates nine click
 * listeners, each carrying a source id from 1 to 9, and marks everything dirty. The next
 * executeBindings attaches those listeners once. Each tap then reaches _internalCallbackOnClick,
 * which reads mClick at that moment and passes a fixed integer to its click method. Because the
 * handler is read on every tap, replacing it through setClick needs no listener rebinding, and a
 * null handler makes taps do nothing.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.zenvalio.jhrcw.R;

@SuppressWarnings({"unchecked","deprecation"})
public class BossAppSetBindingImpl extends BossAppSetBinding implements com.cn.zenvalio.jhrcw.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    // Maps view ids to array slots for views that have an id but no binding tag. Only the title
    // bar is found this way.
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 10 is the last of the 11 slots the constructor asks mapBindings to fill, so the
        // TitleBar passed to the superclass comes from this entry.
        sViewsWithIds.put(R.id.titlebar, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // The views in slots 1, 2, 3 and 9 have no public field in the base class. They are kept
    // privately here only so executeBindings can give them listeners.
    @NonNull
    private final com.xuexiang.xui.widget.textview.supertextview.SuperTextView mboundView1;
    @NonNull
    private final com.xuexiang.xui.widget.textview.supertextview.SuperTextView mboundView2;
    @NonNull
    private final com.xuexiang.xui.widget.textview.supertextview.SuperTextView mboundView3;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    // Each listener does nothing itself except report its source id back to this binding. The id
    // equals the field suffix minus 51: for example, mCallback52 carries 1 and mCallback60 carries
    // 9.
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;

    // mapBindings walks root and fills an 11-slot array with views found by binding tag, or by id
    // through sViewsWithIds.
    public BossAppSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    // Slot order follows the layout, not the field names: button1 comes from slot 8, button9 from
    // slot 4 and the title bar from slot 10. The local field count is 0 because no observable
    // fields are tracked, which is also why onFieldChange always returns false.
    private BossAppSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[8]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[5]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[6]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[7]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[4]
            , (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[10]
            );
        // Clears the binding tags that mapBindings used to find each view, once they have been
        // read.
        this.button1.setTag(null);
        this.button3.setTag(null);
        this.button7.setTag(null);
        this.button8.setTag(null);
        this.button9.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView9 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[9];
        this.mboundView9.setTag(null);
        // Records this binding on the root view, so DataBindingUtil can later retrieve the binding
        // from the view.
        setRootTag(root);
        // listeners
        mCallback58 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 7);
        mCallback59 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 8);
        mCallback56 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 5);
        mCallback57 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 6);
        mCallback54 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 3);
        mCallback55 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 4);
        mCallback52 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 1);
        mCallback53 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 2);
        mCallback60 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 9);
        // Must come after the listeners are created, because the bind it schedules is the one that
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, the only bit executeBindings acts on, rather than
                // OR-ing it in. The requestRebind that follows then reattaches all nine listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true after construction, invalidateAll or setClick, until executeBindings
            // clears the flags. For example, a setClick leaves 0x1 set, so this returns true until
            // the next bind runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only id accepted, and it is the same id setClick announces. Any
        // other id returns false. A value that is not a ProxyClick throws ClassCastException at
        // the cast.
        if (1 == variableId) {
            setClick((com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets bit 0x1, but executeBindings does not act on that bit, because taps read mClick
            // directly. The property notice and rebind request still go out on every call, even
            // when the same handler is passed again.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered through addOnPropertyChangedCallback that property id 1 has
        // changed.
        notifyPropertyChanged(1);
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
            // Copying and clearing the flags under the same lock means a setClick that arrives
            // while binding is in progress keeps its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick click = mClick;

        // Only the full-invalidate bit attaches listeners. So this block runs after construction
        // or invalidateAll, and never for a setClick alone.
        if ((dirtyFlags & 0x2L) != 0) {

            // Trace of one tap: tapping button1 fires mCallback59, whose source id is 8, so the
            // tap calls click(3). Likewise, button9 fires mCallback55 with id 4 and calls
            // click(9).
            this.button1.setOnClickListener(mCallback59);
            this.button3.setOnClickListener(mCallback56);
            this.button7.setOnClickListener(mCallback57);
            this.button8.setOnClickListener(mCallback58);
            this.button9.setOnClickListener(mCallback55);
            this.mboundView1.setOnClickListener(mCallback52);
            this.mboundView2.setOnClickListener(mCallback53);
            this.mboundView3.setOnClickListener(mCallback54);
            this.mboundView9.setOnClickListener(mCallback60);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to click arguments as follows: 1 gives 0, 2 gives 2, 3 gives 5, 4 gives
        // 9, 5 gives 6, 6 gives 7, 7 gives 8, 8 gives 3 and 9 gives 4. Each case reads mClick
        // afresh, so a handler swapped in by setClick applies from the very next tap. An unknown
        // id falls through the switch and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.click(0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.click(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.click(5);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.click(9);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.click(6);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.click(7);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.click(8);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.click(3);
                }
                break;
            }
            // Source id 9 belongs to mboundView9, the alpha text view, and passes 4.
            case 9: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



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

/*
 * Connects the views of one layout to a Boss4Fragment.ProxyClick handler. It finds 37 views in the
 * inflated tree, hands fourteen of them to the Boss4Binding base and keeps 23 more as private
 * fields, and gives 27 clickable views their own OnClickListener. Each listener carries a source
 * id from 1 to 27 and reports back into _internalCallbackOnClick, which turns that id into one
 * call on whatever handler setClick last stored. Listeners are attached in executeBindings
 * whenever the invalidate-all bit is set, which the constructor does. The handler is read only
 * when a view is tapped, so replacing it needs no new attach pass.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.generated.callback.OnClickListener;

public class Boss4BindingImpl extends Boss4Binding implements OnClickListener.Listener {

    /**
     * No other layouts are included, so mapBindings gets a null include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array; it is filled once in the static block
     * below and only read afterwards.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 28 to 36 are filled by looking up these ids, and each number must match the
        // bindings[] index the constructor casts. For example, R.id.banner at 35 becomes the
        // SimpleImageBanner passed first to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 28);
        sViewsWithIds.put(R.id.titlebar, 29);
        sViewsWithIds.put(R.id.text1, 30);
        sViewsWithIds.put(R.id.text2, 31);
        sViewsWithIds.put(R.id.text4, 32);
        sViewsWithIds.put(R.id.text3, 33);
        sViewsWithIds.put(R.id.num, 34);
        sViewsWithIds.put(R.id.banner, 35);
        sViewsWithIds.put(R.id.time, 36);
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView25;
    /**
     * The 23 fields mboundView5 to mboundView27 hold views that have no public field but still get
     * a click listener. The number in each name is the slot that view takes in the bindings array.
     */
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final com.xuexiang.xui.widget.imageview.RadiusImageView mboundView27;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout mboundView5;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout mboundView6;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout mboundView7;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView10;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView11;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView12;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView13;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView14;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView15;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView16;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView17;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView18;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView19;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView20;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView21;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView22;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView23;
    @NonNull
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView mboundView24;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * There is one listener per clickable view. The number in the field name is not its source id:
     * the constructor builds each with an id 24 lower, so mCallback25 gets 1 and mCallback51 gets
     * 27.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    // binding flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 37-slot array (indices 0 to 36), which the private
     * constructor then unpacks by index.
     */
    public Boss4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private Boss4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches, which is why onFieldChange
        // never reports a change.
        super(bindingComponent, root, 0
            , (com.cn.zenvalio.jhrcw.image.SimpleImageBanner) bindings[35]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[34]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[29]
            );
        // The tag is cleared on every view taken from the array. Root gets its own tag from
        // setRootTag below, so the binding can be recovered from the root view later.
        this.button1.setTag(null);
        this.button3.setTag(null);
        this.img.setTag(null);
        this.mboundView10 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView5 = (com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.smart.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 3);
        // Each listener is built with this binding and a source id, and on a tap it passes that id
        // back to _internalCallbackOnClick. So the id, not the field, decides which ProxyClick
        // method runs.
        mCallback49 = new OnClickListener(this, 25);
        mCallback39 = new OnClickListener(this, 15);
        mCallback25 = new OnClickListener(this, 1);
        mCallback47 = new OnClickListener(this, 23);
        mCallback37 = new OnClickListener(this, 13);
        mCallback45 = new OnClickListener(this, 21);
        mCallback35 = new OnClickListener(this, 11);
        mCallback43 = new OnClickListener(this, 19);
        mCallback33 = new OnClickListener(this, 9);
        mCallback29 = new OnClickListener(this, 5);
        mCallback30 = new OnClickListener(this, 6);
        mCallback42 = new OnClickListener(this, 18);
        mCallback50 = new OnClickListener(this, 26);
        mCallback40 = new OnClickListener(this, 16);
        mCallback38 = new OnClickListener(this, 14);
        mCallback28 = new OnClickListener(this, 4);
        mCallback36 = new OnClickListener(this, 12);
        mCallback26 = new OnClickListener(this, 2);
        mCallback48 = new OnClickListener(this, 24);
        mCallback34 = new OnClickListener(this, 10);
        mCallback46 = new OnClickListener(this, 22);
        mCallback32 = new OnClickListener(this, 8);
        mCallback44 = new OnClickListener(this, 20);
        mCallback41 = new OnClickListener(this, 17);
        mCallback31 = new OnClickListener(this, 7);
        mCallback51 = new OnClickListener(this, 27);
        // Sets the invalidate-all bit and requests a rebind, so the first executeBindings pass
        // attaches the listeners. Every view field and listener must be assigned before this call,
        // because executeBindings reads them all.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing them in. Bit 0x2 means rebind everything, and a
     * pending 0x1 is dropped, which loses nothing because executeBindings does no work for 0x1
     * alone. mDirtyFlags starts at -1L (all bits set), so hasPendingBindings is already true
     * before this first call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag bit is set, that is, from construction, invalidateAll or
     * setClick until executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the click handler: the value is cast to ProxyClick, so an object of another type
     * throws ClassCastException, while null is accepted and stored. Any other id changes nothing
     * and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClick((com.cn.zenvalio.jhrcw.ui.fragment.boss.main.Boss4Fragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.cn.zenvalio.jhrcw.ui.fragment.boss.main.Boss4Fragment.ProxyClick Click) {
        // The handler is stored before the lock is taken. Listeners read mClick at tap time, so
        // the new handler takes effect on the next tap even before the rebind runs.
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 marks the handler change; notifyPropertyChanged(1) then tells observers that
            // variable 1 changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. Flags set by another thread after this
        // point stay set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // click
        com.cn.zenvalio.jhrcw.ui.fragment.boss.main.Boss4Fragment.ProxyClick Click = mClick;
        // Only the invalidate-all bit attaches listeners; setClick alone (0x1) leaves them in
        // place, since each listener reads the current handler when tapped. After construction
        // dirtyFlags is 0x2, so all 27 views get their listener here; a later setClick gives 0x1
        // and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.button1.setOnClickListener(mCallback25);
            this.button3.setOnClickListener(mCallback28);
            this.img.setOnClickListener(mCallback26);
            this.mboundView10.setOnClickListener(mCallback34);
            this.mboundView11.setOnClickListener(mCallback35);
            this.mboundView12.setOnClickListener(mCallback36);
            this.mboundView13.setOnClickListener(mCallback37);
            this.mboundView14.setOnClickListener(mCallback38);
            this.mboundView15.setOnClickListener(mCallback39);
            this.mboundView16.setOnClickListener(mCallback40);
            this.mboundView17.setOnClickListener(mCallback41);
            this.mboundView18.setOnClickListener(mCallback42);
            this.mboundView19.setOnClickListener(mCallback43);
            this.mboundView20.setOnClickListener(mCallback44);
            this.mboundView21.setOnClickListener(mCallback45);
            this.mboundView22.setOnClickListener(mCallback46);
            this.mboundView23.setOnClickListener(mCallback47);
            this.mboundView24.setOnClickListener(mCallback48);
            this.mboundView25.setOnClickListener(mCallback49);
            this.mboundView26.setOnClickListener(mCallback50);
            this.mboundView27.setOnClickListener(mCallback51);
            this.mboundView5.setOnClickListener(mCallback29);
            this.mboundView6.setOnClickListener(mCallback30);
            this.mboundView7.setOnClickListener(mCallback31);
            this.mboundView8.setOnClickListener(mCallback32);
            this.mboundView9.setOnClickListener(mCallback33);
            this.title.setOnClickListener(mCallback27);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean Click2;
        // Click
        com.cn.zenvalio.jhrcw.ui.fragment.boss.main.Boss4Fragment.ProxyClick Click = mClick;
        // mClick is read once into a local, so a concurrent setClick cannot swap the handler
        // between the null check and the call. While no handler is set, every case does nothing,
        // and unknown ids fall to default and are ignored.
        switch(sourceId) {
            // Id 1 comes from mCallback25 on button1.
            case 1: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.setClick();
                }
                break;
            }
            // Ids 2 and 3 (img and title) both call userClick.
            case 2: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.userClick();
                }
                break;
            }
            case 3: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.userClick();
                }
                break;
            }
            // Id 4 comes from mCallback28 on button3.
            case 4: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.authClick();
                }
                break;
            }
            // Ids 5 to 8 come from mboundView5 to mboundView8 and pass 1 to 4 to numClick.
            case 5: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.numClick(1);
                }
                break;
            }
            case 6: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.numClick(2);
                }
                break;
            }
            case 7: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.numClick(3);
                }
                break;
            }
            case 8: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.numClick(4);
                }
                break;
            }
            // Id 9 comes from mboundView9, the plain LinearLayout, and passes 4 to manageClick.
            case 9: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.manageClick(4);
                }
                break;
            }
            // Ids 10 to 17 belong to mboundView10 to mboundView17, and the arguments are not in id
            // order. Tapping mboundView10 runs mCallback34 with id 10, so normalClick(6), while
            // mboundView13 gives normalClick(1).
            case 10: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.normalClick(6);
                }
                break;
            }
            case 11: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.normalClick(7);
                }
                break;
            }
            case 12: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.normalClick(4);
                }
                break;
            }
            case 13: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.normalClick(1);
                }
                break;
            }
            case 14: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.normalClick(8);
                }
                break;
            }
            case 15: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.normalClick(9);
                }
                break;
            }
            case 16: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.normalClick(2);
                }
                break;
            }
            case 17: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.normalClick(3);
                }
                break;
            }
            // Ids 18 to 26 belong to mboundView18 to mboundView26 and call otherClick with 7, 8,
            // 5, 6, 1, 2, 3, 4, and then 41 for mboundView26.
            case 18: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.otherClick(7);
                }
                break;
            }
            case 19: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.otherClick(8);
                }
                break;
            }
            case 20: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.otherClick(5);
                }
                break;
            }
            case 21: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.otherClick(6);
                }
                break;
            }
            case 22: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.otherClick(1);
                }
                break;
            }
            case 23: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.otherClick(2);
                }
                break;
            }
            case 24: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.otherClick(3);
                }
                break;
            }
            case 25: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.otherClick(4);
                }
                break;
            }
            case 26: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.otherClick(41);
                }
                break;
            }
            // Id 27 comes from the RadiusImageView mboundView27.
            case 27: {
                Click2 = (Click) != (null);
                if (Click2) {
                    Click.xwServiceClick();
                }
                break;
            }
            default:
                break;
        }
    }
}

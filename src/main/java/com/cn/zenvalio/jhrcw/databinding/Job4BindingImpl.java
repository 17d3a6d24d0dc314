/*
 * Binds a job screen layout to a user view model and a click proxy. The constructor takes 32 view
 * slots from the inflated tree, keeps the views the base class does not expose, and builds 24
 * click callbacks, each tagged with a source id. setClick and setViewModel store a variable, set a
 * dirty bit and request a rebind. executeBindings takes and clears the dirty bits under the lock,
 * follows viewModel.userInfo to its current value and writes four of its strings into five
 * TextViews. Clicks come back through _internalCallbackOnClick, which picks a ProxyClick method
 * and argument by source id; mDirtyFlags is the shared state, guarded by synchronized(this).
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.image.SimpleImageBanner;

/**
 * Implementing the callback Listener lets each generated OnClickListener call back into
 * _internalCallbackOnClick with its own source id, so one method handles the clicks of all 24
 * views.
 */
public class Job4BindingImpl extends Job4Binding implements com.cn.zenvalio.jhrcw.generated.callback.OnClickListener.Listener {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are mapped by id to a fixed slot in the
     * bindings array. Here status_bar, banner and time take slots 29 to 31, after the tagged views
     * in slots 0 to 28.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 29);
        sViewsWithIds.put(R.id.banner, 30);
        sViewsWithIds.put(R.id.time, 31);
    }
    // views
    private final com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout boundView11;
    /**
     * Each private view field takes its number from its index in the bindings array; for example,
     * boundView13 is read from bindings[13]. The constructor assigns each field once, and
     * executeBindings attaches click listeners to them.
     */
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView13;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView14;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView15;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView16;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView17;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView18;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView19;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView20;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView21;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView22;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView23;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView24;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaTextView boundView25;
    private final android.widget.TextView boundView26;
    private final android.widget.TextView boundView27;
    private final com.xuexiang.xui.widget.imageview.RadiusImageView boundView28;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout boundView5;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout boundView7;
    private final com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout boundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each callback holds this binding and the number in its field name as its source id. For
     * example, mCallback17 reports 17, and _internalCallbackOnClick turns that into otherClick(5).
     */
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback22;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the root view tree and returns an array of 32 slots, one for each view the
     * binding needs. The private constructor then reads views out of that array by index.
     */
    public Job4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the base class reserves one observable slot, localFieldId 0, which
     * executeBindings uses for the viewModel.userInfo LiveData. Slot 0 is the SmartRefreshLayout
     * at the root of the tree.
     */
    private Job4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (SimpleImageBanner) bindings[30]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on each bound view that mapBindings read to place it in its slot, so the
        // view keeps no binding marker once it has been mapped.
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.img.setTag(null);
        this.boundView11 = (com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout) bindings[11];
        this.boundView11.setTag(null);
        this.boundView13 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[13];
        this.boundView13.setTag(null);
        this.boundView14 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[14];
        this.boundView14.setTag(null);
        this.boundView15 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[15];
        this.boundView15.setTag(null);
        this.boundView16 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[16];
        this.boundView16.setTag(null);
        this.boundView17 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[17];
        this.boundView17.setTag(null);
        this.boundView18 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[18];
        this.boundView18.setTag(null);
        this.boundView19 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[19];
        this.boundView19.setTag(null);
        this.boundView20 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[20];
        this.boundView20.setTag(null);
        this.boundView21 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[21];
        this.boundView21.setTag(null);
        this.boundView22 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[22];
        this.boundView22.setTag(null);
        this.boundView23 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[23];
        this.boundView23.setTag(null);
        this.boundView24 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[24];
        this.boundView24.setTag(null);
        this.boundView25 = (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[25];
        this.boundView25.setTag(null);
        this.boundView26 = (android.widget.TextView) bindings[26];
        this.boundView26.setTag(null);
        this.boundView27 = (android.widget.TextView) bindings[27];
        this.boundView27.setTag(null);
        this.boundView28 = (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[28];
        this.boundView28.setTag(null);
        this.boundView5 = (com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout) bindings[5];
        this.boundView5.setTag(null);
        this.boundView7 = (com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout) bindings[7];
        this.boundView7.setTag(null);
        this.boundView9 = (com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout) bindings[9];
        this.boundView9.setTag(null);
        this.num.setTag(null);
        this.smart.setTag(null);
        this.text1.setTag(null);
        this.text2.setTag(null);
        this.text3.setTag(null);
        this.title.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback17 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 17);
        mCallback15 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 15);
        mCallback23 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 23);
        mCallback13 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 13);
        mCallback21 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 21);
        mCallback11 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 11);
        mCallback19 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 19);
        mCallback8 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 8);
        mCallback6 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 20);
        mCallback16 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 16);
        mCallback14 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 14);
        mCallback12 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 12);
        mCallback24 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 24);
        mCallback10 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 10);
        mCallback22 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 22);
        mCallback9 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 9);
        mCallback18 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 18);
        mCallback7 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.cn.zenvalio.jhrcw.generated.callback.OnClickListener(this, 1);
        // Sets every dirty bit for the first pass, so the first executeBindings both attaches the
        // listeners and fills in the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to 0x8 rather than OR-ing it in. 0x8 alone is enough, because the
                // text mask 0xd (0x1 | 0x4 | 0x8) contains it and the listener branch tests it
                // directly.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings instead of running it here, so several changes in a row can be
        // handled by one binding pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use, so a
        // half-finished update is never seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 1 and 6 are the only variables this layout declares. The method returns false for any
     * other id, which tells the caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: click, 6: viewModel
        if (1 == variableId) {
            // The cast throws ClassCastException if the value has the wrong type. Null passes
            // through and clears the variable.
            setClick((com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick) variable);
        }
        else if (6 == variableId) {
            setViewModel((com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, which neither the 0xd text mask nor the 0x8 listener mask contains, so a new
     * click proxy does not redo any view work. The callbacks read mClick when a click happens, so
     * the new value takes effect from the next click.
     */
    public void setClick(@Nullable com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4, which is part of the 0xd mask, so the next pass reads userInfo from the new
     * model, moves the LiveData observation to it and rewrites the texts.
     */
    public void setViewModel(@Nullable com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * localFieldId 0 is the observation that updateLiveDataRegistration(0, ...) sets up in
     * executeBindings. The return value tells the base class whether the change marked anything
     * dirty; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.cn.zenvalio.jhrcw.bean.UserModel>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData value itself changed. This sets bit 0x1, which falls inside the
     * 0xd mask, so the texts are recomputed from the new value.
     */
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<com.cn.zenvalio.jhrcw.bean.UserModel> ViewModelUserInfo, int fieldId) {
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
        // The flags are copied and zeroed in one locked step. A change that arrives while views
        // are being updated therefore sets fresh bits and leads to another pass, instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.cn.zenvalio.jhrcw.bean.UserModel> viewModelUserInfo = null;
        java.lang.String collectNum = null;
        java.lang.String contactNum = null;
        // mClick and mViewModel are read once into locals, so the whole pass works on one
        // consistent pair even if a setter runs at the same time.
        com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
        com.cn.zenvalio.jhrcw.bean.UserModel viewModelUserInfoGetValue = null;
        java.lang.String interviewNum = null;
        com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel viewModel = mViewModel;
        java.lang.String viewModelUserInfoGetValueName = null;

        // 0xd tests for a userInfo change (0x1), a new viewModel (0x4) or a full invalidation
        // (0x8). For example, after setViewModel the flags are 0x4, and 0x4 & 0xd = 0x4 is
        // nonzero, so this branch runs; after only setClick, 0x2 & 0xd = 0 and it is skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.userInfo
                    viewModelUserInfo = viewModel.getUserInfo();
                }
                // This runs even when viewModelUserInfo is null, which drops any earlier
                // observation in slot 0 rather than leaving an old LiveData wired to this binding.
                updateLiveDataRegistration(0, viewModelUserInfo);


                if (viewModelUserInfo != null) {
                    // read viewModel.userInfo.getValue()
                    viewModelUserInfoGetValue = viewModelUserInfo.getValue();
                }


                // A missing model, LiveData or value leaves all four strings null. The text step
                // below then writes null into every TextView instead of keeping old text.
                if (viewModelUserInfoGetValue != null) {


                    // read viewModel.userInfo.getValue().collect_num
                    collectNum = viewModelUserInfoGetValue.getCollect_num();
                    // read viewModel.userInfo.getValue().contact_num
                    contactNum = viewModelUserInfoGetValue.getContact_num();
                    // read viewModel.userInfo.getValue().interview_num
                    interviewNum = viewModelUserInfoGetValue.getInterview_num();
                    // read viewModel.userInfo.getValue().name
                    viewModelUserInfoGetValueName = viewModelUserInfoGetValue.getName();
                }
        }
        // Listeners are attached only on a full invalidation. The callback objects never change,
        // so attaching them once is enough.
        if ((dirtyFlags & 0x8L) != 0) {

            // Each view gets the callback that carries its own source id: button1 gets 1, title 2,
            // button2 3, img 4, boundView5/7/9 get 5 to 7, and boundView11 to boundView28 get 8 to
            // 24 in order.
            this.button1.setOnClickListener(mCallback1);
            this.button2.setOnClickListener(mCallback3);
            this.img.setOnClickListener(mCallback4);
            this.boundView11.setOnClickListener(mCallback8);
            this.boundView13.setOnClickListener(mCallback9);
            this.boundView14.setOnClickListener(mCallback10);
            this.boundView15.setOnClickListener(mCallback11);
            this.boundView16.setOnClickListener(mCallback12);
            this.boundView17.setOnClickListener(mCallback13);
            this.boundView18.setOnClickListener(mCallback14);
            this.boundView19.setOnClickListener(mCallback15);
            this.boundView20.setOnClickListener(mCallback16);
            this.boundView21.setOnClickListener(mCallback17);
            this.boundView22.setOnClickListener(mCallback18);
            this.boundView23.setOnClickListener(mCallback19);
            this.boundView24.setOnClickListener(mCallback20);
            this.boundView25.setOnClickListener(mCallback21);
            this.boundView26.setOnClickListener(mCallback22);
            this.boundView27.setOnClickListener(mCallback23);
            this.boundView28.setOnClickListener(mCallback24);
            this.boundView5.setOnClickListener(mCallback5);
            this.boundView7.setOnClickListener(mCallback6);
            this.boundView9.setOnClickListener(mCallback7);
            this.title.setOnClickListener(mCallback2);
        }
        // Uses the same 0xd mask as the read step, so the texts are written in exactly the passes
        // where the strings were just read.
        if ((dirtyFlags & 0xdL) != 0) {

            // num and text1 both show contact_num. text2 shows interview_num, text3 collect_num
            // and title the user's name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.num, contactNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, contactNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text2, interviewNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text3, collectNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelUserInfoGetValueName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 17 comes from boundView21.
            case 17: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.otherClick(5);
                }
                break;
            }
            // Source 15 comes from boundView19.
            case 15: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.normalClick(3);
                }
                break;
            }
            // Source 23 comes from boundView27. This is the one otherClick argument outside the 1
            // to 6 range used by the others.
            case 23: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.otherClick(41);
                }
                break;
            }
            // Source 13 comes from boundView17.
            case 13: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.normalClick(1);
                }
                break;
            }
            // Source 21 comes from boundView25.
            case 21: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.otherClick(3);
                }
                break;
            }
            // Source 11 comes from boundView15.
            case 11: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.normalClick(4);
                }
                break;
            }
            // Source 19 comes from boundView23.
            case 19: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.otherClick(1);
                }
                break;
            }
            // Source 8 comes from boundView11.
            case 8: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.numClick(3);
                }
                break;
            }
            // Source 6 comes from boundView7.
            case 6: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.numClick(4);
                }
                break;
            }
            // Source 4 comes from img. It calls the same userClick as source 2 from title, so both
            // views do the same thing.
            case 4: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.userClick();
                }
                break;
            }
            // Source 2 comes from the title TextView.
            case 2: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.userClick();
                }
                break;
            }
            // Source 20 comes from boundView24.
            case 20: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.otherClick(2);
                }
                break;
            }
            // Source 16 comes from boundView20.
            case 16: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.normalClick(9);
                }
                break;
            }
            // Source 14 comes from boundView18.
            case 14: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.normalClick(2);
                }
                break;
            }
            // Source 12 comes from boundView16.
            case 12: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.normalClick(7);
                }
                break;
            }
            // Source 24 comes from the RadiusImageView boundView28. It is the only source that
            // calls xwServiceClick.
            case 24: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.xwServiceClick();
                }
                break;
            }
            // Source 10 comes from boundView14.
            case 10: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.normalClick(8);
                }
                break;
            }
            // Source 22 comes from the plain TextView boundView26.
            case 22: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.otherClick(4);
                }
                break;
            }
            // Source 9 comes from boundView13.
            case 9: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.normalClick(6);
                }
                break;
            }
            // Source 18 comes from boundView22.
            case 18: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.otherClick(6);
                }
                break;
            }
            // Source 7 comes from boundView9.
            case 7: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.numClick(2);
                }
                break;
            }
            // Source 5 comes from boundView5.
            case 5: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.numClick(1);
                }
                break;
            }
            // Source 3 comes from button2.
            case 3: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onlineClick();
                }
                break;
            }
            // Source 1 comes from button1. Its setClick is a ProxyClick method, not the binding's
            // setClick setter.
            case 1: {
                // localize variables for thread safety
                // click
                com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.setClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userInfo
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}

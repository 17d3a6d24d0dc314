/*
 * Shows a tab bar over a ViewPager with four fixed feed pages. Each page is a PagerInfo that owns
 * a pull-to-refresh list and loads the sns lists endpoint ten entries at a time, sending show_type
 * equal to its position + 1. getPageView creates pages lazily and caches them in mPageMap, so a
 * page's list and counter live as long as the fragment instance, not just its view. Taps on rows
 * and their parts navigate through the parent fragment's NavController to web or publish screens.
 * RxBus events refresh the avatar (UserModel) or reload the first tab (InfoData), and each page's
 * floating button opens the showAdd bottom sheet.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.Info2BindingItem
import com.cn.zenvalio.jhrcw.adapter.Info4BindingItem
import com.cn.zenvalio.jhrcw.adapter.InfoBindingItem
import com.cn.zenvalio.jhrcw.adapter.TextInfoBindingItem
import com.cn.zenvalio.jhrcw.adapter.base.StatusPager
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseBean
import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.cn.zenvalio.jhrcw.bean.InfoData
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.UserModel
import com.cn.zenvalio.jhrcw.databinding.DialogBottomSheetBinding
import com.cn.zenvalio.jhrcw.databinding.Job2Binding
import com.cn.zenvalio.jhrcw.databinding.RefershViewBinding
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.tabbar.TabSegment

class Job2Fragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; eat(UserModel) checks it because bus
     * events can arrive outside that window.
     */
    private var _binding: Job2Binding? = null


    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated; showAdd's fourth option switches pages through it.
     */
    lateinit var mContentViewPager  :ViewPager
    /**
     * Index of the tab currently drawn at 20sp, so onPageSelected knows which tab to shrink back
     * to 16sp.
     */
    var countPage=0

    /**
     * Per-tab state and wiring; the fragment reference supplies the coroutine scope, navigation
     * and showAdd.
     */
    class PagerInfo(var fragment:Job2Fragment) {
        lateinit var itemAdapter: ModelAdapter<InfoBean, IItem<out RecyclerView.ViewHolder>>
        lateinit var fastAdapter : FastAdapter<IItem<out RecyclerView.ViewHolder>>
        var needRefersh = false
        lateinit var _binding: RefershViewBinding
        var statusPager: StatusPager? = null
        /**
         * Next page number to request; starts at 1 and advances only when a full batch of 10
         * arrives.
         */
        var page = 1
        /**
         * Sent as show_type; getPageView passes position + 1, so tabs 0..3 ask for types 1..4.
         */
        var type = 1
        /**
         * size is the adapter's total item count, not the last batch. For example, 0 shows the
         * empty state and disables load more, 23 (23 % 10 = 3) shows content with no more data,
         * and 20 shows content and enables load more. The refresh spinner is finished in every
         * case.
         */
        fun updatePagerState(view: SmartRefreshLayout, size: Int) {
            if (size == 0) {
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                statusPager?.showEmpty()
            }
            else if(size%10!=0){
                statusPager?.showContent()
                view.finishLoadMoreWithNoMoreData()

            }else {
                statusPager?.showContent()

                view.setEnableLoadMore(true)
                view.finishLoadMore()
            }
            view.finishRefresh()
        }
        /**
         * Setting page to 1 makes request clear the list before refilling it.
         */
        fun reload(){
            page = 1;
            request()
        }
        /**
         * Must run before request, which relies on the lateinit itemAdapter, fastAdapter and
         * _binding set here.
         */
        fun init(binding: RefershViewBinding, context: Context,type:Int) {
            _binding = binding
            this.type = type
            binding.fabRecyclerView.setOnClickListener { v->
                fragment.showAdd()
            }

            statusPager = _binding.smart.setStatePager {

            }
            // Pull-to-refresh resets page to 1 so the list is rebuilt; load more asks for the
            // current page value.
            binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    request()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    request()
                }
            })
            // Load more starts off; updatePagerState turns it on only once the total count is a
            // nonzero multiple of 10.
            _binding.smart.setEnableLoadMore(false)
            _binding.recycleView.addItemDecoration(
                PaddingDecoration(
                    0,
                    0,
                    0,
                    DensityUtils.dp2px(
                        binding.root.context,
                        10f
                    )
                )
            )
            _binding.recycleView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Picks the row type from InfoBean.type: "1" gives InfoBindingItem, "2" or "3" gives
            // Info2BindingItem, and any other value gives Info4BindingItem.
            itemAdapter = ModelAdapter { element ->
                if (element.type == "1") {
                    InfoBindingItem(element)
                } else if (element.type == "2" || element.type == "3") {
                    Info2BindingItem(element)
                } else {
                    Info4BindingItem(element)
                }
            }
            fastAdapter = FastAdapter.with(listOf(itemAdapter))
            // Binds one clickable child per holder: btn1 for Info4 rows, thumb for the other two.
            // Returning null leaves other holders without this hook.
            fastAdapter.addEventHook(object :
                ClickEventHook<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>> () {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is Info4BindingItem.ViewHolder) {
                        viewHolder.btn1
                    } else if (viewHolder is InfoBindingItem.ViewHolder) {
                        viewHolder.thumb
                    } else if (viewHolder is Info2BindingItem.ViewHolder) {
                        viewHolder.thumb
                    } else null
                }

                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>,
                    item: com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>
                ) {
                    // A thumb tap toggles the like. An Info4 btn1 tap opens pub_info with the item
                    // id and flag 3.
                    if (item is InfoBindingItem) {
                        lickClick(position, item.model)
                    } else if (item is Info2BindingItem) {
                        lickClick(position, item.model)
                    } else if (item is Info4BindingItem) {
                        val bundle = Bundle()
                        bundle.putString("id", item.model.id)
                        bundle.putInt("flag", 3)
                        fragment.parentFragment?.findNavController()?.navigate(R.id.pub_info,bundle)
                    }
                }

            })
            // Hooks the img view of all three row types to open the author's page by uid in the
            // web fragment.
            fastAdapter.addEventHook(object :
                ClickEventHook<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>> () {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is Info4BindingItem.ViewHolder) {
                        viewHolder.img
                    } else if (viewHolder is InfoBindingItem.ViewHolder) {
                        viewHolder.img
                    } else if (viewHolder is Info2BindingItem.ViewHolder) {
                        viewHolder.img
                    } else null
                }

                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>,
                    item: com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>
                ) {
                    val url: String = if (item is InfoBindingItem) {
                        Urls.h5Url + "pages/blogger_info?id=" + item.model.uid
                    } else if (item is Info2BindingItem) {
                        Urls.h5Url + "pages/blogger_info?id=" + item.model.uid
                    } else if (item is Info4BindingItem) {
                        Urls.h5Url + "pages/blogger_info?id=" + item.model.uid
                    } else{
                        ""
                    }
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment,bundle)
                }
            })
            _binding.recycleView.adapter = fastAdapter
            // A row tap opens article for type "1", knowledge for type "2", and ask_detail for
            // type "3" and for Info4 rows. Returning false reports the click as not consumed.
            fastAdapter.onClickListener = { view, adapter, item, position ->
                if (item is InfoBindingItem) {
                    val bundle = Bundle()
                    bundle.putString("url", Urls.h5Url + "pages/article?id=" + item.model.id)
                    fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment,bundle)
                } else if (item is Info2BindingItem) {
                    val url: String = if (item.model.type == "2") {
                        Urls.h5Url + "pages/knowledge?id=" + item.model.id
                    } else {
                        Urls.h5Url + "pages/ask_detail?id=" + item.model.id
                    }
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment,bundle)
                } else if (item is Info4BindingItem) {
                    val bundle = Bundle()
                    bundle.putString("url", Urls.h5Url + "pages/ask_detail?id=" + item.model.id)
                    fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment,bundle)
                }
                false
            }
        }

        /**
         * is_like == 0 selects the like call; any other value selects unlike. The model changes
         * only when the server answers code 100: is_like flips and like_num moves by one (for
         * example "5" becomes "6"), then the row at the position captured at tap time is redrawn.
         */
        private fun lickClick(position: Int, model: InfoBean) {
            if (model.is_like == 0) {
                // The request runs in a scope tied to the fragment's lifecycle, so it stops with
                // the fragment.
                fragment.scopeNetLife {

                    val out = Post<PostBean<String>>("index.php?m=Api&c=sns&a=like") {
                        param("sns_id", model.id)
                        param("token", MyApp.instance.userModel?.token)
                    }.await()
                    if (out.code == 100) {
                        model.is_like = 1
                        model.like_num = (model.like_num?.toInt()!! + 1).toString()
                        fastAdapter.notifyAdapterItemChanged(position)
                    }
                }

            } else {
                fragment.scopeNetLife {
                    val out = Post<PostBean<String>>("index.php?m=Api&c=sns&a=unlike") {
                        param("sns_id", model.id)
                        param("token", MyApp.instance.userModel?.token)
                    }.await()
                    if (out.code == 100) {
                        model.is_like = 0
                        model.like_num = (model.like_num?.toInt()!! - 1).toString()

                        fastAdapter.notifyAdapterItemChanged(position)
                    }
                }
            }
        }

        /**
         * Clears the list before awaiting the response when loading page 1, appends each returned
         * entry, then recomputes the refresh and empty state from the new total.
         */
        fun request() {
            fragment.scopeNetLife {
                if (page == 1) {
                    itemAdapter.clear()
                }
                val infoOut = Post<BaseBean<InfoBean>>("index.php?m=Api&c=sns&a=lists") {
                    param("page", page)
                    param("limit", 10)
                    param("show_type", type)
                    param("token", MyApp.instance.userModel?.token)
                }.await()

                for (item in infoOut.data!!) {
                    itemAdapter.add(item)
                }

                // A batch shorter than 10 is treated as the last page, so page is not advanced.
                if (infoOut.data!!.size == 10) {
                    page++
                }

                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(_binding.smart, fastAdapter.itemCount)
                // An empty batch on a non-empty list closes load more. For example, 20 items
                // followed by an empty third page makes updatePagerState re-enable load more (20 %
                // 10 == 0), and this line then turns it off.
                if (infoOut.data!!.isEmpty() && fastAdapter.itemCount > 0) {
                    _binding.smart.finishLoadMoreWithNoMoreData()
                }
            }.catch {
                fastAdapter.notifyAdapterDataSetChanged()
                updatePagerState(_binding.smart, fastAdapter.itemCount)
            }
        }
    }

    /**
     * Serves the four cached page roots from mPageMap rather than building a new view per
     * instantiateItem call.
     */
    private val mPagerAdapter: PagerAdapter = object : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = getPageView(position)
            // A cached page may still sit in the pager of a destroyed view (back from another
            // screen); it is taken out of it first.
            val root = view.also { (it.parent as? ViewGroup)?.removeView(it) }
            // Stores the position as text; getItemPosition parses it back from this tag.
            root.tag = position.toString()
            container.addView(root, ViewGroup.LayoutParams(-1, -1))
            return root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only detaches the view; its PagerInfo stays in mPageMap, so the list content and
            // page counter survive swiping away.
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            return (`object` as View).tag.toString().toInt()
        }

        override fun getCount(): Int {
            return 4
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * Keyed by the page position as a string; outlives view recreation because it belongs to the
     * fragment instance.
     */
    private val mPageMap = HashMap<String, PagerInfo>()


    /**
     * Inflates without a parent and passes page + 1 as the feed type. Later calls return the same
     * root.
     */
    private fun getPageView(page: Int): View {
        val cur = mPageMap[page.toString()]
        if (cur == null) {

            val view = RefershViewBinding.inflate(LayoutInflater.from(requireContext()));
            val info = PagerInfo(this@Job2Fragment);
            info.init(view, requireContext(), page + 1);
            mPageMap[page.toString()] = info;
            return info._binding.root
        }
        return cur._binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while no view
        // exists.
        RxBus.getDefault().register(this)
    }

    /**
     * Reloads the avatar with icon_sex_1 as the error image; does nothing when the view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(user: UserModel) {
        val b = _binding ?: return
        b.button1.loadImage(MyApp.instance.user_2.avatars,isCircle = true,error = R.mipmap.icon_sex_1)
    }
    /**
     * Reloads only the first tab, and only if that page has already been created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(infoBean: InfoData) {
        mPageMap["0"]?.reload()

    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = Job2Binding.inflate(inflater, container, false)
        binding.search.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("index",2)
            parentFragment?.findNavController()?.navigate(R.id.job_search,bundle)
        }
        binding.button1.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", Urls.h5Url + "pages/info/mine")
            parentFragment?.findNavController()?.navigate(R.id.web_fragment,bundle)
        }
        println("------${MyApp.instance.user_2.avatars} ------")
        // An empty sex or "1" uses icon_sex_1 as the fallback image; any other value uses
        // icon_sex_2.
        if (TextUtils.isEmpty(MyApp.instance.user_2.sex) || MyApp.instance.user_2.sex == "1") {
            binding.button1.loadImage(MyApp.instance.user_2.avatars,isCircle = true,error = R.mipmap.icon_sex_1)
        } else {
            binding.button1.loadImage(MyApp.instance.user_2.avatars,isCircle = true,error = R.mipmap.icon_sex_2)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments are present, the right button is shown and navigates up.
        if(arguments!=null){
            binding.right.visibility = View.VISIBLE
            binding.right.setOnClickListener {
                navigateUp();
            }
        }
        initStatusBar(binding.statusBar)
        var tabSegment = binding.tabSegment
        // Title order matches pager positions 0..3 and thus show_type 1..4.
        val mTitles = arrayOf("关注", "推荐", "好文","等你来答")
        mContentViewPager=binding.viewPager
        mContentViewPager.adapter = mPagerAdapter

        for (mTitle in mTitles) {
            val tab= TabSegment.Tab(mTitle)
            tabSegment.addTab(tab)
        }
        // The first tab starts enlarged, matching countPage = 0.
        tabSegment.getTab(0).setTextSize(DensityUtils.sp2px(requireContext(), 20f))
        countPage = 0
        val sidePadding = DensityUtils.dp2px(context, 30f)

        tabSegment.setHasIndicator(true)
        tabSegment.setMode(TabSegment.MODE_SCROLLABLE)

        tabSegment.setItemSpaceInScrollMode(sidePadding)

        tabSegment.setupWithViewPager(mContentViewPager, false)

        tabSegment.setPadding(sidePadding, 0, sidePadding, 0)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Shrinks the previously selected tab, enlarges the new one, redraws the tab bar, then
            // records the new index.
            override fun onPageSelected(index: Int) {
                tabSegment.getTab(countPage).setTextSize(DensityUtils.sp2px(requireContext(), 16f))
                tabSegment.getTab(index).setTextSize(DensityUtils.sp2px(requireContext(), 20f))
                tabSegment.notifyDataChanged()
                countPage=index
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Opens a four-column bottom sheet with four publish options. Option 3 jumps to the fourth tab
     * without animation. Options 0..2 open pub_info with flag set to the position. The sheet is
     * dismissed after either choice.
     */
    fun showAdd() {
        val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(requireContext())
        val dialogBinding = DialogBottomSheetBinding.inflate(LayoutInflater.from(requireContext()))
        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // Applied after show() so the sheet's own container exists when its background is made
        // transparent.
        WidgetUtils.transparentBottomSheetDialogBackground(dialog)
        dialogBinding.recycleView.layoutManager = GridLayoutManager(requireContext(),4)
        dialogBinding.recycleView.addItemDecoration(PaddingDecoration(DensityUtils.dp2px(dialogBinding.root.context,5f)))
        val itemAdapter = ItemAdapter<TextInfoBindingItem>()
        var fastAdapter = FastAdapter.with(itemAdapter);
        val list = mutableListOf<TextInfoBindingItem>()
        list.add( TextInfoBindingItem("写文章",R.mipmap.ic_pub_1))
        list.add(TextInfoBindingItem("知识点",R.mipmap.ic_pub_2))
        list.add(TextInfoBindingItem("问答",R.mipmap.ic_pub_3))
        list.add(TextInfoBindingItem("去回答",R.mipmap.ic_pub_4))
        itemAdapter.add(list)
        dialogBinding.recycleView.adapter = fastAdapter
        fastAdapter.onClickListener = { view:View?, adapter:IAdapter<TextInfoBindingItem>, item: TextInfoBindingItem,position:Int ->
            if(position==3){
                mContentViewPager.setCurrentItem(3,false)
            }else {
                val bundle = Bundle()
                bundle.putInt("flag", position);
                parentFragment?.findNavController()?.navigate(R.id.pub_info, bundle)
            }

            dialog.dismiss()


            false
        }
    }

}

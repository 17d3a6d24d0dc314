/*
 * Shows a list of candidate resumes for an employer, headed either by a block of hot keyword tags
 * or by the employer's saved subscriptions, chosen with a two-tag selector. A refresh calls
 * reload, which fetches the header data, clears the list, records in headerNum how many header
 * rows it added, then calls getPerson to append a page of resumes; load-more raises pageIndex and
 * calls getPerson again. pagerState uses the count of non-header rows to decide whether more pages
 * may exist. The search view shows the chosen job's name and holds its id in a view tag; that id
 * goes with every resume request, to the candidate web page and to the search screen. An RxBus
 * event marks one candidate row as chatted, and the subscription lasts from onCreate to onDestroy.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.HomeFlowAdapter
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.databinding.Boss2Binding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import org.json.JSONArray
import org.json.JSONObject

/**
 * HR精选人才
 */
class Boss2Fragment: BaseFragment() {
    private var _binding: Boss2Binding? = null
    /**
     * Page number of the latest resume request, starting at 1; reload resets it, loadList raises
     * it, and getPerson lowers it again on failure unless it is already 1.
     */
    var pageIndex = 1
    /**
     * Index of the selected header tag: 0 loads hot keywords, any other value loads subscriptions.
     * The tag listener restores it when a refresh is still running.
     */
    var lastChoose = 0
    /**
     * Number of header rows at the top of itemAdapter. It is subtracted from the adapter's item
     * count so that paging counts only resume rows: 1 for the hot keyword block, or the number of
     * subscriptions.
     */
    var headerNum = 0
    /**
     * Holds ResumeBean models; each model's type field decides which row class the factory in
     * onViewCreated builds for it.
     */
    lateinit var itemAdapter: ModelAdapter<ResumeBean,IItem<out RecyclerView.ViewHolder>>
    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
    /**
     * Job list from the last setJobArray call; when it is set, searchClick passes its JSON text to
     * the search screen.
     */
    var m_jobArray: JSONArray? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches the adapter. Marks the first candidate row whose
     * uid matches as chatted and redraws only that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(resumeBean: ResumeBean) {
        // count is the last index; with no models the range 0..-1 is empty and the loop does
        // nothing. Header rows fail the UserItem cast and are skipped.
        val count = itemAdapter.models.size - 1
        for (i in 0..count) {
            if ((itemAdapter.getAdapterItem(i) as? ResumeItem.UserItem)?.model?.uid == resumeBean.uid) {
                itemAdapter.models[i].chatFlag = "1"
                fastAdapter.notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Needs the view to exist, because binding throws before onCreateView. The first job becomes
     * the default: its name is shown and its id is stored under the R.mipmap.ic_launcher tag key,
     * which every later read of the job id uses. An empty array sets both text and tag to empty
     * strings.
     */
    fun setJobArray(jobArray: JSONArray){
        m_jobArray = jobArray
        if (jobArray.length()>0){
            binding.search.setText(jobArray.getJSONObject(0).optString("jobs_name"))
            binding.search.setTag(R.mipmap.ic_launcher,jobArray.getJSONObject(0).optString("id"))
            // This listener is on the search view itself, so a tap on the text opens the job
            // picker, while taps on its parent go to searchClick.
            binding.search.setOnClickListener {
                // Sheet positions line up with jobArray indices because the items are added below
                // in array order, so position picks the matching name and id.
                val builder = BottomSheet.BottomListSheetBuilder(this@Boss2Fragment.activity)
                    .setIsCenter(true)
                    .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                        binding.search.text = jobArray.getJSONObject(position).optString("jobs_name")
                        binding.search.setTag(R.mipmap.ic_launcher,jobArray.getJSONObject(position).optString("id"))
                        dialog.dismiss()
                    }
                val count = jobArray.length() - 1
                for (i in 0..count) {
                    builder.addItem(jobArray.getJSONObject(i).optString("jobs_name"))
                }
                val mDialog = builder.build()
                mDialog.show()
            }
        }else{
            binding.search.text = ""
            binding.search.setTag(R.mipmap.ic_launcher,"")
        }
    }





    /**
     * Throws if read before onCreateView; _binding is never cleared in this class.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = Boss2Binding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * With no job list yet, an empty bundle is sent. Otherwise the tag has always been set,
     * because setJobArray sets it in both branches.
     */
    private fun searchClick(){
        val bundle=Bundle()
        m_jobArray?.let {
            bundle.putString("jobs", it.toString())
            bundle.putString("name",binding.search.text.toString())
            bundle.putString("id",binding.search.getTag(R.mipmap.ic_launcher).toString())
        }
        parentFragment?.findNavController()?.navigate(R.id.seeker_search,bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar(binding.statusBar)
        (binding.search.parent as View).setOnClickListener {
            searchClick()
        }
        binding.right.setOnClickListener {
            searchClick()
        }
        binding.recycleView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recycleView.addItemDecoration(PaddingDecoration(bottom = DensityUtils.dp2px(requireContext(),10f)))
        binding.left.adapter = HomeFlowAdapter(requireContext())
        // Tag position 0 and 1 become lastChoose, which reload reads to pick the header request.
        val items = arrayOf<String?>("热门关键词", "我的订阅")
        binding.left.tagCheckedMode = FlowTagLayout.FLOW_TAG_CHECKED_SINGLE
        binding.left.adapter.addTags(items)
        binding.left.adapter.setSelectedPosition(0)
        // While the layout is refreshing or loading more, the tap is undone by reselecting
        // lastChoose, so the header type always matches the request in flight. Otherwise the
        // choice is kept and autoRefresh runs onRefresh, which calls reload.
        binding.left.setOnTagSelectListener { parent, position, selectedList ->
            if (binding.smart.state != RefreshState.None){
                binding.left.adapter.setSelectedPosition(lastChoose)
            }else{
                lastChoose = position
                binding.smart.autoRefresh()
            }
        }
        binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(smart: RefreshLayout) {
               reload()
            }

            override fun onLoadMore(smart: RefreshLayout) {
                loadList()

            }
        })
        // Load-more stays off until pagerState sees that a full page has arrived.
        binding.smart.setEnableLoadMore(false)
        statusPager = binding.smart.setStatePager(){}
        // Type 1 builds the hot keyword tag row, 2 a subscription row, 3 a title row, and any
        // other type, including a bean's default, a candidate row.
        itemAdapter =  ModelAdapter<ResumeBean,IItem<*>> {
            when (it.type) {
                1 -> {
                    ResumeItem.TagItem(
                        it.baseBean!!,
                        object : FlowTagLayout.OnTagClickListener{
                            override fun onItemClick(
                                parent: FlowTagLayout?,
                                view: View?,
                                position: Int
                            ) {
                                // Opens search results for the tapped keyword; position indexes
                                // the same tags list the row was built from.
                                parentFragment?.findNavController()?.navigate(R.id.seeker_search_result, bundleOf("job" to "", "job_id" to "", "search" to it.baseBean!!.tags!![position]))
                            }

                        })
                }
                2 -> {
                    ResumeItem.SubscribeItem(it)
                }
                3 -> {
                    ResumeItem.SingleTitleItem(it)
                }
                else -> {
                    ResumeItem.UserItem(it)
                }
            }
        }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        // A subscription row opens search results for its keywords, and a candidate row opens the
        // candidate page in the web view. Returns false, so the click is not marked as handled.
        fastAdapter.onClickListener = { v: View?, adapter: IAdapter<IItem<*>>, item: IItem<*>, position: Int ->
            if (item is ResumeItem.SubscribeItem){
                val bundle = Bundle()
                bundle.putString("job", "")
                bundle.putString("job_id", "")
                bundle.putString("search", item.model.title)
                parentFragment?.findNavController()?.navigate(R.id.seeker_search_result, bundle)
            }else if (item is ResumeItem.UserItem){
                // The job id comes from the search tag; if no tag was ever set, the string
                // template writes "null".
                val url =  Urls.h5Url+"pages/person_info?id=${item.model.uid}&job_id=${binding.search.getTag(R.mipmap.ic_launcher)}"
                val bundle = Bundle()
                bundle.putString("url", url)
                parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
            }
            false
        }
        // onBind picks the view the hook attaches to: the title of a subscription row, which opens
        // the edit dialog. Other holders return null and get no hook.
        fastAdapter.addEventHook(object : ClickEventHook<IItem<*>>(){
            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<IItem<*>>,
                item: IItem<*>
            ) {
                if (item is ResumeItem.SubscribeItem) {
                 toEdit(item.model)
                }
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                if (viewHolder is ResumeItem.SubscribeItem.ViewHolder) {
                    return viewHolder.title
                }
                return null
            }

        })
        // Same as the previous hook, but bound to the subscription row's right view, which asks
        // before deleting.
        fastAdapter.addEventHook(object : ClickEventHook<IItem<*>>(){
            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<IItem<*>>,
                item: IItem<*>
            ) {
               if (item is ResumeItem.SubscribeItem) {
                   toDelete(item.model.uid)
                }
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                if (viewHolder is ResumeItem.SubscribeItem.ViewHolder) {
                    return viewHolder.right
                }
                return null
            }

        })
        binding.recycleView.adapter = fastAdapter
    }

    /**
     * The parameter is the whole subscription bean: uid is the subscription id and content fills
     * the input. Input must be 1 to 20 characters, and the input callback does nothing because the
     * text is read from inputEditText on save.
     */
    private fun toEdit(id: ResumeBean){
        MaterialDialog.Builder(requireContext())
            .title("编辑订阅标题")
            .content("")
            .input("请输入订阅标题",
                id.content,
                false,
                MaterialDialog.InputCallback { dialog: MaterialDialog?, input: CharSequence? -> })
            .inputRange(1, 20)
            .positiveText("保存")
            .negativeText("取消")
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                   scopeDialog(){
                       val data = Post<String>("index.php?m=Api&c=company&a=updata_keywords"){
                           this.json("id" to id.uid,"title" to dialog.inputEditText!!.text.toString())
                       }.await()
                       val jobj = JSONObject(data)
                       // Code 100 means success and reloads the list and headers; any other code
                       // shows the server's msg. A network or parse failure shows the generic
                       // toast.
                       if (jobj.optInt("code") == 100){
                          reload()
                       }else{
                           XToastUtils.error(jobj.optString("msg"))
                       }
                   }.catch {
                       XToastUtils.error("内容修改失败")
                   }
                }
            })
            .cancelable(false)
            .show()
    }

    /**
     * id is the subscription uid from the row. Confirming sends it with scopeDialog, which shows a
     * loading dialog while the request runs. Success (code 100) reloads, and other cases show a
     * toast like in toEdit.
     */
    private fun toDelete(id: String){
        MaterialDialog.Builder(requireContext())
            .content("确定要删除该订阅吗？")
            .positiveColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.purple_500
                )
            )
            .positiveText("删除")
            .onPositive(object : MaterialDialog.SingleButtonCallback{
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                      scopeDialog {
                        val data = Post<String>("index.php?m=Api&c=company&a=del_keywords") {
                            this.json("id" to id)
                        }.await()
                        val jobj = JSONObject(data)
                          if (jobj.optInt("code") == 100){
                            reload()
                             } else {
                                XToastUtils.error(jobj.optString("msg"))
                             }
                      }.catch {
                        XToastUtils.error("数据删除失败")
                      }
                }

            })
            .negativeText("取消")
            .negativeColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray1
                )
            )
            .show()
    }


    /**
     * Public trigger for a refresh; it runs through onRefresh and so calls reload.
     */
    fun refersh(){
        binding.smart.autoRefresh()
    }

    /**
     * Raises the page before the request; getPerson lowers it again if the page fails.
     */
    fun loadList() {
      pageIndex++
      getPerson()
    }

    /**
     * Clears itemAdapter only after the header request succeeds, so if it fails the old rows stay
     * and only the refresh spinner stops.
     */
    private fun reload() {
       pageIndex = 1
       if (lastChoose == 0){
           scopeNetLife {
               val data = Post<String>("index.php?m=Api&c=company&a=hot_words"){}.await()
               val jobj = JSONObject(data)
               if (jobj.optInt("code") == 100){
                   val item = ResumeBean()
                   item.type = 1
                   item.baseBean = BaseViewBean()
                   val list = arrayListOf<String>()
                   // count is the last index; for example, 5 keywords give count 4, and titles 0
                   // to 4 are collected into one tag row.
                   var count = jobj.optJSONArray("data").length() - 1
                   for (i in 0..count) {
                       val title = jobj.optJSONArray("data").getJSONObject(i).optString("title")
                       list.add(title)
                   }
                   item.baseBean?.tags = list
                   item.baseBean?.id = 1
                   itemAdapter.clear()
                   // The whole keyword block is one row, so resume rows start at adapter index 1.
                   headerNum = 1
                   itemAdapter.add(item)
                   getPerson()
               }else{
                   XToastUtils.error(jobj.optString("msg"))
                   binding.smart.finishRefresh()
               }
           }.catch {
               XToastUtils.error("获取数据失败")
               binding.smart.finishRefresh()
           }
       }else{
           scopeNetLife {
               val data = Post<String>("index.php?m=Api&c=company&a=subscribe_list"){}.await()
               val jobj = JSONObject(data)
               if (jobj.optInt("code") == 100){
                   val array = jobj.optJSONArray("data")
                   itemAdapter.clear()
                   headerNum = 0
                   if (array.length()>0){
                       val count = array.length()-1
                       for (i in 0..count) {
                           val item = ResumeBean()
                           item.type = 2
                           item.title = array.optJSONObject(i).optString("keywords")
                           item.content = array.optJSONObject(i).optString("title")
                           item.uid = array.optJSONObject(i).optString("id")
                           itemAdapter.add(item)
                       }
                       // One header row per subscription; for example, 3 subscriptions make
                       // headerNum 3, and an empty list leaves it at 0.
                       headerNum = array.length()
                   }
                   getPerson()
               }else{
                   XToastUtils.error(jobj.optString("msg"))
                   binding.smart.finishRefresh()
               }
           }.catch {
               XToastUtils.error("获取数据失败")
               binding.smart.finishRefresh()
           }
       }

         }

    /**
     * Asks for 10 resumes per page for the current job id. (as Any?).toString() turns a missing
     * tag into the string "null". On success the rows are appended after any existing rows.
     */
    private fun getPerson(){
     scopeNetLife {
        val bean = Post<PostBean<List<ResumeBean>>>("index.php?m=Api&c=company&a=recommend_resume") {
                json("page" to pageIndex, "pageSize" to 10, "jobs_id" to (binding.search.getTag(R.mipmap.ic_launcher) as Any?).toString())
            }.await()
        if (bean.code == 100){
            itemAdapter.add(bean.data)
            fastAdapter.notifyAdapterDataSetChanged()
            // Example with one header row: page 1 brings 10 resumes, so itemCount 11 gives size 10
            // and load-more is enabled. Page 2 brings 4, so itemCount 15 gives size 14 and 14 % 10
            // = 4 marks no more data.
            pagerState(binding.smart, fastAdapter.itemCount-headerNum,10)
        }else{
            if (pageIndex > 1) pageIndex--
            fastAdapter.notifyAdapterDataSetChanged()
            pagerState(binding.smart, fastAdapter.itemCount-headerNum,10)
        }

         }.catch {
         XToastUtils.error("获取数据失败")
             if (pageIndex > 1) pageIndex--
             fastAdapter.notifyAdapterDataSetChanged()
             pagerState(binding.smart, fastAdapter.itemCount-headerNum,10)
     }
    }

    /**
     * size is the total number of resume rows loaded so far, not the size of the last page. Zero
     * turns load-more off, a total that is not a multiple of total ends paging, and an exact
     * multiple allows another page.
     */
    private fun pagerState(view: SmartRefreshLayout, size: Int, total: Int = 10) {
        if (size == 0) {
                view.setEnableLoadMore(false)
                view.finishLoadMore()
                statusPager?.showContent()
        } else if (size % total != 0) {
            statusPager?.showContent()
            view.finishLoadMoreWithNoMoreData()
            } else {
            statusPager?.showContent()
            view.setEnableLoadMore(true)
            view.finishLoadMore()
            }
        // Runs on every path, so the refresh spinner started by autoRefresh or a pull always stops
        // once the resume request ends.
        view.finishRefresh()
    }
}

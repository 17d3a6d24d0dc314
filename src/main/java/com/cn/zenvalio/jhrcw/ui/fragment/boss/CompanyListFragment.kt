/*
 * Searches companies by a keyword passed in the arguments and shows them in a paged,
 * pull-to-refresh list where the user can join one or go to the create-company screen. onCreate
 * reads the arguments, and onCreateView sets up the title bar and buttons. onViewCreated connects
 * the refresh and load-more gestures to loadData and wires a click hook on each row's button.
 * loadData requests the current page of 20 rows and appends them, moving to the next page only
 * after a full page arrives.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.SingleBtnBindingItem
import com.cn.zenvalio.jhrcw.adapter.base.setStatePager
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.RefershBaseViewBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.json.JSONObject

class CompanyListFragment : BaseFragment() {

    private var _binding: RefershBaseViewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    lateinit var itemAdapter: ModelAdapter<GroupChoose.ChooseItem, IItem<out RecyclerView.ViewHolder>>
    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
    /**
     * Sent as the "keywords" search parameter; stays empty when the "text" argument is absent.
     */
    var companyName = ""
    /**
     * Taken from the "newFlag" argument; when true, picking a company pops only one screen instead
     * of two.
     */
    var newFlag=false

    /**
     * Page number for the next request; reset to 1 on refresh and advanced by loadData only after
     * a full page.
     */
    var page = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            companyName = it.getString("text", "")
            newFlag=it.getBoolean("newFlag",false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RefershBaseViewBinding.inflate(inflater, container, false)
        binding.titlebar.setLeftClickListener { navigateUp() }
        binding.button1.visibility=View.GONE
        binding.button2.text="新建"
        binding.button2.setOnClickListener {
            findNavController().navigate(R.id.create_company, Bundle())
        }
        binding.title.text = "加入公司"
        return binding.root
    }


    // Picking a company posts it on the RxBus and closes this page (and the previous one unless newFlag is set)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusPager = binding.smart.setStatePager {}
        binding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

                // Uses page as the last response left it, so the next page is requested only if
                // the previous one came back full.
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Going back to page 1 makes loadData clear the existing rows before fetching.
                page = 1
                loadData()
            }

        })
        binding.recycleView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        itemAdapter =
            ModelAdapter<GroupChoose.ChooseItem, IItem<out RecyclerView.ViewHolder>>({
                // Each ChooseItem model is wrapped in a SingleBtnBindingItem view item.
                SingleBtnBindingItem(it)
            })

        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        fastAdapter!!.addEventHook(object :
            ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                // Returning the row's button limits clicks to that button; other holder types get
                // no listener.
                return if (viewHolder is SingleBtnBindingItem.ViewHolder) {
                    return viewHolder.btn
                } else null
            }

            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
                item: IItem<out RecyclerView.ViewHolder>
            ) {
                if (item is SingleBtnBindingItem) {
                    // The selected row's id and title are handed over as a CompanyBean; a null
                    // title throws at title!!.
                    RxBus.getDefault().post(CompanyBean(
                        (item.model.id)).apply { companyname=item.model.title!! })
                    navigateUp()
                    if(!newFlag)   navigateUp()
                }
            }
        })
        binding.recycleView.adapter = fastAdapter

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun loadData() {
        // A first-page load empties the list before the request, so a refresh does not append to
        // stale rows.
        if (page == 1) {
            itemAdapter!!.clear()
            fastAdapter!!.notifyDataSetChanged()
        }
        scopeNetLife {
            val data = Post<String>("index.php?m=Api&c=company&a=company_list") {
                param("keywords", companyName);
                param("limit", 20);
                param("page",page)
            }.await()
            val o = JSONObject(data)
            // The body is parsed as JSON, and only code 100 counts as success.
            if (o.optInt("code") == 100) {
                val optJSONArray = o.optJSONArray("data")
                // Exactly 20 rows means more may follow. For example, 20 rows on page 1 sets page
                // to 2, while 7 rows leave page unchanged.
                if (optJSONArray.length() == 20) {
                    page++
                }
                for (i in 0 until optJSONArray.length()) {
                    val jo = optJSONArray.optJSONObject(i);
                    val name = jo.optString("companyname")
                    val id = jo.optString("id")
                    // Arguments are the name, two false flags, the id kept as a string, and the
                    // button label "加入".
                    itemAdapter.add(
                        GroupChoose.ChooseItem(
                            name, false, false,
                            id,
                            "加入"
                        )
                    )
                }
            } else {
                // For any other code, the server's msg is shown as an error toast and the list is
                // left as it is.
                XToastUtils.error(o.optString("msg"))
            }
            fastAdapter.notifyAdapterDataSetChanged()
            // Gets the total row count and page size 20 so the refresh layout can end its refresh
            // or load-more state.
            updatePagerState(binding.smart,
                fastAdapter.itemCount,
                20
            )
        }.catch {
            fastAdapter.notifyAdapterDataSetChanged()
            updatePagerState(binding.smart,
                fastAdapter.itemCount,
                20
            )
        }
    }
}

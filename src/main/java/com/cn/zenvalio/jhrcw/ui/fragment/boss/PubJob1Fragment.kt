/*
 * Runs the first step of publishing a job, a four-row form for job name, description and work
 * address, before moving on to a second job screen. The rows are built once into a ModelAdapter
 * whose list positions are hard-wired: clicks, validation and incoming updates all address rows 1,
 * 2 and 3 by index. The description arrives through the activity-scoped ResumeViewModel's
 * editBundle after the text-editing screen, and the address arrives as a CompanyBean over RxBus
 * after the address picker. On "next", the fields are checked, company info is fetched, and the
 * collected values are passed to R.id.pub_job2 in a Bundle.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.BaseViewItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.databinding.BaseViewBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.ResumeViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import org.json.JSONObject

class PubJob1Fragment : BaseFragment() {
    private var _binding: BaseViewBinding? = null
    /**
     * Non-null view of _binding; only valid from onCreateView onward.
     */
    private val binding get() = _binding!!

    /**
     * Kept across view re-creation so the form's rows and entered text survive navigating away and
     * back.
     */
    lateinit var fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
    lateinit var itemAdapter: ModelAdapter<BaseViewBean, IItem<out RecyclerView.ViewHolder>>

    /**
     * These four are filled only by eat and forwarded to the next screen; if no CompanyBean has
     * arrived, empty strings are sent.
     */
    var district_cn = ""
    var district = ""
    var map_x = ""
    var map_y = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life, not just its view's, so an address picked on
        // another screen still reaches eat.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(company: CompanyBean) {
        if (!TextUtils.isEmpty(company.address)) {
            itemAdapter.models[3].text = company.address
            itemAdapter.models[3].value = company.address_id
            district_cn = company.city
            district = company.city_id
            map_x = company.map_x
            map_y = company.map_y
            // Only row 3 is redrawn; the district and map fields have no row of their own.
            fastAdapter.notifyItemChanged(3)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BaseViewBinding.inflate(inflater, container, false)

        binding.titlebar.setLeftClickListener { navigateUp() }
        binding.button1.visibility = View.GONE
        binding.button2.text = "下一步"
        // Checks name, description and address in that order; the first empty one shows a warning
        // and nothing else happens.
        binding.button2.setOnClickListener {
            val jobName = itemAdapter.models[1].text.trim()
            if (TextUtils.isEmpty(jobName)) {
                XToastUtils.warning("请填写职位名称")
                return@setOnClickListener
            }
            val content = itemAdapter.models[2].text.trim()
            if (TextUtils.isEmpty(content)) {
                XToastUtils.warning("请填写职位描述")
                return@setOnClickListener
            }
            // Checked by value rather than text, so only an address chosen through eat passes, not
            // displayed text alone.
            val addressId = itemAdapter.models[3].value
            if (TextUtils.isEmpty(addressId)) {
                XToastUtils.warning("请选择工作地址")
                return@setOnClickListener
            }

            scopeNetLife {
                // Posts the user's token to fetch company member info; await suspends until the
                // response string arrives.
                val s = Post<String>("index.php?m=Api&c=user&a=member_info_company") {
                    param(
                        "token",
                        MyApp.instance.user.token
                    )
                }.await()
                val jsonObj = JSONObject(s)
                val data = jsonObj.optJSONObject("data")

                // Cache the company's certificate image before moving on to the next step
                val company_info = data.optJSONObject("company_info")
                val certificate_img = company_info.optString("certificate_img")
                // Stored under the key "certificate_img" in the app's preferences before
                // navigating.
                MyApp.instance.setSP2String("certificate_img", certificate_img)

                val bundle = Bundle()
                bundle.putString("jobName", jobName)
                bundle.putString("content", content)
                bundle.putString("address_id", addressId)
                bundle.putString("address", itemAdapter.models[3].text)
                bundle.putString("district_cn", district_cn)
                bundle.putString("district", district)
                bundle.putString("map_x", map_x)
                bundle.putString("map_y", map_y)
                // Navigation happens only after the request and parsing succeed.
                findNavController().navigate(
                    R.id.pub_job2,
                    bundle
                )
            }.catch {
                XToastUtils.error("获取用户信息失败！")
            }
        }

        binding.title.text = "发布招聘"
        binding.text.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // On the first view creation, posting an empty Bundle makes the first delivered value one
        // with type 0 and no text, so row 2 is set to "" when it arrives. Delivery waits until the
        // view lifecycle is started, after itemAdapter and its rows are built below.
        val firstView = !::itemAdapter.isInitialized
        if (firstView) {
            ViewModelProvider(requireActivity())[ResumeViewModel::class.java].editBundle.postValue(
                Bundle()
            )
        }
        // Observes with the view lifecycle so the observer is dropped with each view and added
        // again on re-creation.
        ViewModelProvider(requireActivity())[ResumeViewModel::class.java].editBundle.observe(
            viewLifecycleOwner
        ) {
            val type: Int = it.getInt("type")
            // Only type 0 bundles update the description row; other types are ignored here.
            if (type == 0) {
                itemAdapter.models[2].text = it.getString("text", "")
                fastAdapter.notifyItemChanged(2)
            }
        }

        binding.recycleView.layoutManager =
            LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        // On re-creation the existing adapter and its rows are reattached as they are, skipping
        // rebuild and reload.
        if (!firstView) {
            binding.recycleView.adapter = fastAdapter
            return
        }
        // Maps each bean's type string to an item: "1" gives a step header, "2" an edit field, and
        // anything else an up/down row, which rows 2 and 3 both use.
        itemAdapter = ModelAdapter {
            when (it.type) {
                "1" -> {
                    BaseViewItem.StepItem(it)
                }
                "2" -> {
                    BaseViewItem.EditItem(it)
                }
                else -> {
                    BaseViewItem.UpDownItem(it)
                }
            }
        }
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        fastAdapter.onClickListener =
            { view: View?, adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>, item: IItem<out RecyclerView.ViewHolder>, position: Int ->
                when (position) {
                    2 -> {
                        if (view != null) {
                            // Closes the keyboard, which may still be open from the job name
                            // field, before leaving the screen.
                            hideSoftInput(view)
                        }
                        val bundle = Bundle()
                        bundle.putString("title", "职位描述")
                        // Passes the current description so the editor opens with it filled in.
                        bundle.putString("text", itemAdapter.models[position].text)
                        bundle.putBoolean("post", false)
                        bundle.putString("hint", "描述工作内容、职位要求等")
                        findNavController().navigate(R.id.edittext_fragment, bundle)
                    }
                    3 -> {
                        findNavController().navigate(R.id.choose_address)
                    }
                }
                false

            }

        binding.recycleView.adapter = fastAdapter

        loadData()
    }

    /**
     * Only delegates to makeData; rows are local, with no request.
     */
    private fun loadData() {
        makeData()
    }

    private fun makeData() {
        // Adds the rows in a fixed order, header, job name, description, address, which fixes
        // indexes 0 to 3 used by the click listener, the next button, eat and the editBundle
        // observer; reordering them breaks all of those.
        itemAdapter.add(
            BaseViewBean(
                "1",
                "填写基本信息",
                "",
                "",
                "选择职位要求",
                "",
                "",
                0,
                false,
                1,
                0,
                false,
                null,
                null,
                null,
                "",
                "",
                "",
                0
            )
        )
        itemAdapter.add(
            BaseViewBean(
                "2",
                "职位名称",
                "",
                "请填写职位名称，如销售员等",
                "",
                "",
                "",
                0,
                false,
                0,
                0,
                false,
                null,
                null,
                null,
                "",
                "",
                "",
                0
            )
        )
        itemAdapter.add(
            BaseViewBean(
                "3",
                "职位描述",
                "",
                "介绍工作内容、职位要求等",
                "",
                "",
                "",
                0,
                false,
                0,
                0,
                false,
                null,
                null,
                null,
                "",
                "",
                "",
                0
            )
        )
        itemAdapter.add(
            BaseViewBean(
                "3",
                "工作地址",
                "",
                "请填写精确的工作地址",
                "",
                "",
                "",
                0,
                false,
                0,
                0,
                false,
                null,
                null,
                null,
                "",
                "",
                "",
                0
            )
        )
        // Refreshes the whole list once after the four additions.
        fastAdapter.notifyAdapterDataSetChanged()
    }


}

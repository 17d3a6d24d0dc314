/*
 * Shows a list of greeting messages loaded from the server and lets the user pick one, add a
 * custom one or delete a custom one. makeData empties the ModelAdapter and refills it from the
 * hello_config response. save, delete and the add dialog each post one request inside scopeDialog
 * and, when the server returns code 100, call makeData to reload the whole list. itemAdapter and
 * fastAdapter are created in onViewCreated, so makeData and every click handler rely on that
 * having run first.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.HelloItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.RecycleBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import org.json.JSONObject

class HelloFragment : BaseFragment() {

    /**
     * Set in onCreateView; the binding getter below throws a NullPointerException while this is
     * still null.
     */
    private var _binding: RecycleBinding? = null
    lateinit var fastAdapter: FastAdapter<IItem<*>>
    lateinit var itemAdapter: ModelAdapter<BaseViewBean, IItem<*>>

    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecycleBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // The shared Recycle layout is adapted here: button1 is hidden and button2 becomes the
        // add-custom-greeting button.
        binding.titlebar.setTitle("打招呼语")
        binding.titlebar.setLeftClickListener { navigateUp() }
        binding.bottom.setVisibility(View.VISIBLE)
        binding.button1.setVisibility(View.GONE)
        binding.button2.text = "新增自定义打招呼语"
        binding.button2.setOnClickListener {
            editData()
        }
        return root
    }

    /**
     * is_custom is the row's value field passed through unchanged. On success the chosen text
     * becomes hello_content on the shared user model, which saveUserModel then persists. The list
     * is reloaded so the choosed flags come fresh from the server.
     */
    private fun save(msg: String, id: Int, is_custom: String) {
        scopeDialog {
            //网络处理
            val bean = async(Dispatchers.IO + SupervisorJob()) {
                Post<PostBean<Any>>("index.php?m=Api&c=user&a=set_hello") {
                    param("token", MyApp.instance.user_2.token)
                    param("id", id)
                    param("is_custom", is_custom)
                    param("utype", MyApp.instance.getSP2Int("role"))
                }.await()
            }.await()

            // Code 100 is the success value checked by every request in this fragment; any other
            // code shows the server's msg.
            if (bean.code == 100) {
                MyApp.instance.user_2.hello_content = msg
                MyApp.instance.saveUserModel(MyApp.instance.user_2)
                XToastUtils.success("设置成功")
                makeData()
            } else {
                XToastUtils.error(bean.msg)
            }
        }.catch {
            println(it.message)
            XToastUtils.error("保存失败")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        //创建 ItemAdapter 可以理解为数据Data
        itemAdapter = ModelAdapter({ if (it.type == "1") HelloItem.TitleItem(it) else HelloItem.HeaderItem(it) })
        //创建 FastAdapter 可以理解为处理器 Handler
        fastAdapter = FastAdapter.with(listOf(itemAdapter))
        // position indexes itemAdapter.models directly to get the row's text, id and custom flag.
        // Returning false leaves the click unconsumed.
        fastAdapter.onClickListener = { _, _, _, position ->
            save(
                itemAdapter.models[position].text,
                itemAdapter.models[position].id,
                itemAdapter.models[position].value
            )
            false
        }
        // Only rows whose value is "1" get the delete dialog. Returning true consumes every long
        // press, including those on other rows.
        fastAdapter.onLongClickListener = { view, adapter, item, position ->
            if (itemAdapter.models[position].value == "1") {
                val editbuilder = MaterialDialog.Builder(requireContext())
                    .content("确定要删除吗？")
                    .positiveColor(ContextCompat.getColor(requireContext(), R.color.purple_500))
                    .positiveText("删除")
                editbuilder.onPositive { _, _ ->
                    if (!itemAdapter.models[position].choosed) {
                        delete(itemAdapter.models[position].id)
                    } else {
                        XToastUtils.warning("当前打招呼为选中状态，不可删除！")
                    }
                }.negativeText("点错了")
                    .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
                    .show()
            }
            true
        }
        // Fills itemAdapter before the adapter is attached; the notify calls in makeData make the
        // RecyclerView show the rows once it is attached.
        makeData()
        binding.recycleView.adapter = fastAdapter
    }

    /**
     * The row is not removed locally; the list shows the change only after makeData reloads it.
     */
    private fun delete(id: Int) {
        scopeDialog {
            //网络处理
            val bean = async(Dispatchers.IO + SupervisorJob()) {
                Post<PostBean<Any>>("index.php?m=Api&c=user&a=del_hello_custom") {
                    param("token", MyApp.instance.user_2.token)
                    param("id", id)
                }.await()
            }.await()

            if (bean.code == 100) {
                makeData()
            } else {
                XToastUtils.error(bean.msg)
            }
        }.catch {
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }

    private fun editData() {
        val builder = MaterialDialog.Builder(requireContext())
            .title("自定义打招呼语")
            .input("请输入打招呼语", "", false) { _, inputText ->
            }
            .inputRange(1, 100)
            .positiveText("保存")
            .negativeText("取消")
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))

        builder.onPositive { dialog, which ->
            val msg: String = dialog.inputEditText!!.text.toString()
            scopeDialog {
                //网络处理
                val bean = async(Dispatchers.IO + SupervisorJob()) {
                    Post<PostBean<Any>>("index.php?m=Api&c=user&a=add_hello_custom") {
                        param("token", MyApp.instance.user_2.token)
                        param("utype", MyApp.instance.getSP2Int("role"))
                        param("content", msg)
                    }.await()
                }.await()

                if (bean.code == 100) {
                    makeData()
                } else {
                    XToastUtils.error(bean.msg)
                }
            }.catch {
                println(it.message)
                XToastUtils.error("保存失败")
            }
        }
        // Not cancelable, so only the save or cancel button closes the dialog.
        builder.cancelable(false)
            .show()
    }

    internal fun makeData() {
        // Clearing and notifying before the request removes the old rows while the new ones load.
        itemAdapter.clear()
        fastAdapter.notifyAdapterDataSetChanged()
        scopeDialog {
            //网络处理
            val str = async(Dispatchers.IO + SupervisorJob()) {
                // The reply is read as a raw String and parsed by hand rather than into a
                // PostBean.
                Post<String>("index.php?m=Api&c=user&a=hello_config") {
                    param("token", MyApp.instance.user_2.token)
                    param("utype", MyApp.instance.getSP2Int("role"))
                }.await()
            }.await()

            val json = JSONObject(str)
            if (json.optInt("code") == 100) {
                val arr = json.optJSONArray("data")
                // The range is inclusive, so for three objects i runs 0, 1, 2.
                for (i in 0..arr.length()-1) {
                    val obj = arr.optJSONObject(i)
                    itemAdapter.add(
                        BaseViewBean(
                            "1",
                            text = obj.optString("content"),
                            id = obj.optInt("id"),
                            value = obj.optString("is_custom"),
                            choosed = obj.optInt("is_choose") == 1
                        )
                    )
                }
            } else {
                XToastUtils.error(json.optString("msg"))
            }
            // Runs whether the code was 100 or not, so the view always matches the adapter after
            // the request.
            fastAdapter.notifyAdapterDataSetChanged()
        }.catch {
            println(it.message)
            XToastUtils.error("获取数据失败")
        }
    }
}

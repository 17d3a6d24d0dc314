package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.alipay.sdk.app.PayTask
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.NewActivity
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PayBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.WebRefersh
import com.cn.zenvalio.jhrcw.databinding.CashierBinding
import com.cn.zenvalio.jhrcw.tools.AuthResult
import com.cn.zenvalio.jhrcw.tools.PayResult
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.google.gson.internal.LinkedTreeMap
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog

/**
 * Shows the amount due for one job, lets the user pick Alipay or WeChat Pay, asks the server for a
 * payment order and hands that order to the chosen SDK. Alipay results come back through mHandler
 * and WeChat results arrive as a PayBean event in eat. Both success paths pop this screen, open
 * the pending-entrust page with pagetype 4 and post two refresh events.
 */
class CashierFragment : BaseFragment() {

    private var _binding: CashierBinding? = null
    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * Sent as pay_type in pay() and also decides whether the reply is read as an Alipay order
     * string or as a WeChat field map; btn1 and btn2 switch it.
     */
    var payType = "alipay"
    /**
     * Both values are read from the navigation arguments in onViewCreated. methodUrl is appended
     * after "index.php?", so it holds the query part of the order endpoint.
     */
    private var job_id: String? = ""
    private var methodUrl: String? = ""

    /**
     * Values for Message.what that tell mHandler whether msg.obj holds a pay result or an auth
     * result.
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2


    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the Map returned by payV2 in alipay().
                    val pay_p = msg.obj as Map<String, String>
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val payResult = PayResult(pay_p)
                    val resultInfo = payResult.result // 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                        navigateUp()
                        val arguments = Bundle()
                        arguments.putInt("pagetype", 4)
                        findNavController().navigate(R.id.fragment_entrust_pending, arguments)
                        // WebRefersh(0) and an empty JobBean carry no data of their own; other
                        // subscribers use them as signals to reload. eat posts the same pair.
                        RxBus.getDefault().post(WebRefersh(0))
                        RxBus.getDefault().post(JobsBean.JobBean())
                    }
                }
                SDK_AUTH_FLAG -> {
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = authResult.resultStatus

                    // resultStatus 为“9000”且 result_code 为“200”代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.resultCode,
                            "200"
                        )
                    ) {
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Throws a NullPointerException whenever _binding is null, such as before onCreateView has
     * run.
     */
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so eat can receive events for the
        // fragment's whole life, including while another app is in the foreground.
        RxBus.getDefault().register(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = CashierBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pay() and onDestroy both use this dialog, so it must be created before either can run.
        mLoadingDialog = WidgetUtils.getLoadingDialog(requireContext())
            .setIconScale(0.4f)
            .setLoadingSpeed(8)
        job_id = arguments?.getString("job_id")
        methodUrl = arguments?.getString("url")

        // Called after job_id is read above, because the request sends it as id.
        loadMoney()


        binding.titlebar.setTitle("收银台")

        binding.titlebar.setLeftClickListener { navigateUp() }

        binding.btn1.setOnClickListener {
            payType = "alipay"
            binding.ivCheck1.setImageResource(R.mipmap.icon_check_select)
            binding.ivCheck2.setImageResource(R.mipmap.icon_check_normal)
        }
        binding.btn2.setOnClickListener {
            payType = "wxpay"
            binding.ivCheck2.setImageResource(R.mipmap.icon_check_select)
            binding.ivCheck1.setImageResource(R.mipmap.icon_check_normal)
        }

        binding.button2.setOnClickListener {

            // tvPrice1 stays empty until loadMoney succeeds, so a tap before that does nothing.
            // For example, "¥0" becomes 0.0 and shows the toast, while "¥12.5" becomes 12.5 and
            // calls pay().
            if (!TextUtils.isEmpty(binding.tvPrice1.text)) {

                if (binding.tvPrice1.text.toString().replace("¥", "").toDouble() <= 0) {
                    XToastUtils.error("暂不需要支付！")
                } else {
                    pay()
                }

            }

        }

    }

    private fun loadMoney() {
        scopeDialog {
            // If the request or the cast below throws, the catch block shows the generic failure
            // toast.
            val data = Post<PostBean<Any>>("index.php?m=Api&c=distribution&a=job_info"){
                param("token", MyApp.instance.user.token)
                param("id", job_id)
            }.await()

            // A code of 100 is treated as success; for any other code the server's msg is shown.
            if (data.code == 100) {
                val map = data.data as LinkedTreeMap<String, Any>

                // Status "3" shows deposit_price, and every other status shows pay_price. Both are
                // stringified through the template, so a missing key is shown as "¥null".
                if ("${map["status"]}" == "3"){

                    binding.tvPrice1.text = "¥${map["deposit_price"]}"

                }else{

                    binding.tvPrice1.text = "¥${map["pay_price"]}"

                }

            } else {
                XToastUtils.error(data.msg)
            }


        }.catch {
            XToastUtils.error("获取数据失败")
        }
    }

    private fun pay() {
        //支付
        mLoadingDialog.updateMessage("支付中，请稍后...")
        scopeDialog {
            // A null methodUrl is rendered as "index.php?null".
            val data =
                Post<PostBean<Any>>("index.php?${methodUrl}") {
                    param("token", MyApp.instance.user.token)
                    param("job_id", job_id)
                    param("pay_type", payType)
                }.await()
            // The dialog is hidden before branching, and again in catch, so it closes on every
            // outcome.
            mLoadingDialog.hide()
            if (data.code == 100) {
                if (payType == "alipay") {
                    // If data.data is not of the type this branch expects, the cast throws and
                    // catch shows "提交失败".
                    alipay(data.data as String)
                } else {
                    wxPay(data.data as LinkedTreeMap<String, Any>)
                }
            } else {
                XToastUtils.error(data.msg)
            }


        }.catch {
            mLoadingDialog.hide()
            println(it.message)
            XToastUtils.error("提交失败")
        }
    }

    /**
     * Receives PayBean events posted elsewhere. Code 1 runs the same success path as the Alipay
     * handler, and any other code shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //使用Rxbus订阅事件
    fun eat(share: PayBean) {
        if (share.code == 1) {
            navigateUp()
            val arguments = Bundle()
            arguments.putInt("pagetype", 4)
            findNavController().navigate(R.id.fragment_entrust_pending, arguments)
            RxBus.getDefault().post(WebRefersh(0))
            RxBus.getDefault().post(JobsBean.JobBean())
        } else {
            XToastUtils.error("支付失败")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
        // Closes the loading dialog so it does not outlive the fragment.
        mLoadingDialog.dismiss()
    }

    private fun createOrder() {
    }

    /**
     * Copies the server's signed order fields into a PayReq and sends it. Each value is
     * stringified, so a missing key becomes the text "null". The method returns without waiting
     * for any result.
     */
    private fun wxPay(jsonObject: LinkedTreeMap<String, Any>) {
        val request: PayReq = PayReq() //PayReq是封装好的model，可以直接拿来用

        request.appId = "${jsonObject["appid"]}" //应用ID
        request.partnerId = "${jsonObject["partnerid"]}" //微信支付分配的商户号
        request.prepayId = "${jsonObject["prepayid"]}" //预支付交易会话ID
        request.packageValue = "${jsonObject["package"]}" //扩展字段
        request.nonceStr = "${jsonObject["noncestr"]}" //随机字符串
        request.timeStamp = "${jsonObject["timestamp"]}" //时间戳
        request.sign = "${jsonObject["sign"]}" //签名

        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        api.sendReq(request)
    }

    /**
     * 支付宝
     */
    fun alipay(info: String) {
        // payV2 blocks until the user finishes in the Alipay flow, so it runs on this thread and
        // hands its result map to mHandler as an SDK_PAY_FLAG message.
        val payRunnable = Runnable {
            val alipay =
                PayTask(binding.root.context as NewActivity?)
            val result: Map<String, String> = alipay.payV2(info, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }


}

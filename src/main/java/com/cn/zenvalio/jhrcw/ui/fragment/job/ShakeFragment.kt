/*
 * Shows a shake-to-find-jobs screen: accelerometer readings that pass a threshold start a
 * one-second sequence that vibrates twice and then asks the server for a random set of jobs near
 * the coordinates in the fragment arguments. A background thread times the sequence and posts
 * message codes to a main-thread handler, which vibrates or calls the reload. The isShake flag is
 * shared between the sensor callback, the handler and onPause so that only one sequence runs at a
 * time. Results fill a list below a fixed shake image, and tapping a job opens its detail page in
 * a web fragment.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.job

import android.Manifest
import android.content.Context.SENSOR_SERVICE
import android.content.Context.VIBRATOR_SERVICE
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldatix.permissionx.PermissionXUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ImgBindingItem
import com.cn.zenvalio.jhrcw.adapter.JobBindingItem
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.databinding.ShakeBinding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.StatusBarUtils
import java.lang.ref.WeakReference

class ShakeFragment : BaseFragment(), SensorEventListener {
    private var _binding: ShakeBinding? = null
    /**
     * Throws if read before onCreateView has set the backing field.
     */
    private val binding get() = _binding!!

    /**
     * Set when a sequence starts; cleared by the END_SHAKE message or by onPause, so shakes during
     * a running sequence are ignored.
     */
    private var isShake = false
    private val START_SHAKE = 1
    private val AGAIN_SHAKE = 2
    private val END_SHAKE = 3
    private lateinit var handler: ShakeFragment.MyHandler
    private lateinit var mVibrator: Vibrator
    /**
     * True only once the VIBRATE permission is held; while false the handler skips vibration but
     * still reloads.
     */
    private var m_vibrateFlag = false
    private lateinit var mSensorManager: SensorManager
    private lateinit var mAccelerometerSensor: Sensor
    private lateinit var itemAdapter: ItemAdapter<JobBindingItem>
    private lateinit var fastAdapter: FastAdapter<IItem<*>>
    /**
     * Kept so onPause can interrupt a sequence that is still sleeping.
     */
    private var shakeThread: Thread? = null

    /**
     * The no-argument Handler binds to the looper of the thread that builds it; here that is the
     * main thread, so the vibrate and reload calls run on the UI thread.
     */
    private class MyHandler(activity: ShakeFragment) :
        Handler() {
        private val mReference: WeakReference<ShakeFragment> =
            WeakReference<ShakeFragment>(activity)
        private var mActivity: ShakeFragment? = mReference.get()

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val key = msg.what
            if (mActivity != null && key == mActivity!!.START_SHAKE) {
                if (mActivity!!.m_vibrateFlag)
                    mActivity!!.mVibrator.vibrate(300)
            } else if (mActivity != null && key == mActivity!!.AGAIN_SHAKE) {
                if (mActivity!!.m_vibrateFlag)
                    mActivity!!.mVibrator.vibrate(300)
            } else if (mActivity != null && key == mActivity!!.END_SHAKE) {
                // The flag is cleared before the reload starts, so a new shake can begin while the
                // request is still loading.
                mActivity!!.isShake = false
                mActivity!!.reloadData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.initStatusBarStyle(
            requireActivity(),
            true,
            ContextCompat.getColor(requireContext(), R.color.white)
        )

        // Must exist before onResume registers the sensor, because onSensorChanged posts to it.
        handler = MyHandler(this)

        mVibrator = requireActivity().getSystemService(VIBRATOR_SERVICE) as Vibrator
        mSensorManager = requireActivity().getSystemService(SENSOR_SERVICE) as SensorManager
        mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // On denial, an empty rationale list means a plain denial and a non-empty one means the
        // user must change the permission in system settings, so each case gets its own dialog.
        if (!PermissionXUtils.hasPermissions(Manifest.permission.VIBRATE)) {
            PermissionXUtils
                .requestPermissions(
                    arrayOf(
                        Manifest.permission.VIBRATE
                    ),
                    onGranted = {
                        m_vibrateFlag = true
                    },
                    onDenied = { dinedList, noShowRationableList ->
                        if (noShowRationableList.isNotEmpty()) {
                            ViewTool.showDialog(requireContext(), "请到系统应用设置进行震动权限设置")
                        } else if (dinedList.isNotEmpty()) {
                            ViewTool.showDialog(requireContext(), "请授权震动权限")

                        }
                    },
                    true
                )
        } else {
            m_vibrateFlag = true
        }
    }

    /**
     * Readings are received only between onResume and onPause, at the UI rate.
     */
    override fun onResume() {
        super.onResume()
        //注册listener，第一个参数是Listener，第二个参数是Sensor，第三个参数值获取传感器信息的频率
        mSensorManager.registerListener(
            this, mAccelerometerSensor,
            SensorManager.SENSOR_DELAY_UI
        )
    }

    /**
     * The steps run in this order: stop new readings, interrupt the timing thread so its sleep
     * ends without sending more messages, drop messages already queued, then reset the flag so the
     * next resume can shake again.
     */
    override fun onPause() {
        mSensorManager.unregisterListener(this)
        shakeThread?.interrupt()
        shakeThread = null
        handler.removeCallbacksAndMessages(null)
        isShake = false
        super.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ShakeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titlebar.setTitle("摇一摇")
        binding.titlebar.setBackgroundColor(0)
        binding.titlebar.setLeftClickListener { navigateUp() }

        // The image adapter comes first in the list, so the shake picture stays above the job
        // rows.
        val img_adapter = ItemAdapter<ImgBindingItem>()
        val images = ArrayList<ImgBindingItem>()
        images.add(ImgBindingItem(R.mipmap.shake))
        img_adapter.add(images)

        itemAdapter = ItemAdapter<JobBindingItem>()
        fastAdapter = FastAdapter.with(listOf(img_adapter, itemAdapter))
        // Only job rows react to taps; returning false leaves the click unconsumed.
        fastAdapter.onClickListener =
            { _: View?, _: IAdapter<IItem<*>>, item: IItem<*>, _: Int ->
                if (item is JobBindingItem) {
                    val bundle = Bundle()
                    bundle.putString(
                        "url",
                        Urls.h5Url + "pages/job_detail?id=" + item.bean?.id + "&utype=2"
                    )
                    // Navigation goes through the parent fragment's controller; with no parent the
                    // tap does nothing.
                    parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                }
                false
            }
        // Adds 10 dp below each row.
        binding.recycleView.addItemDecoration(
            PaddingDecoration(
                0,
                0,
                0,
                DensityUtils.dp2px(binding.root.context, 10f)
            )
        )
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.adapter = fastAdapter
    }


    override fun onSensorChanged(event: SensorEvent) {

        // Guards against events from other sensors.
        if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return

        val xV = event.values.get(0)
        val yV = event.values.get(1)
        val zV = event.values.get(2)

        // 任一轴加速度超过 17 即视为摇晃
        if ((Math.abs(xV) > 17 || Math.abs(yV) > 17) || Math.abs(zV) > 17) {
            //摇一摇中。。。
            if (isShake)
                return
            else
                isShake = true

            // Timeline: at 0 ms the first vibration, at 500 ms the second, at 1000 ms the reload.
            // The sleeps run off the main thread so the UI stays responsive.
            shakeThread = Thread {
                try {
                    handler.obtainMessage(START_SHAKE).sendToTarget()
                    Thread.sleep(500)
                    handler.obtainMessage(AGAIN_SHAKE).sendToTarget()
                    Thread.sleep(500)
                    handler.obtainMessage(END_SHAKE).sendToTarget()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            shakeThread?.start()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * Clears the list first, so the old jobs vanish when the reload starts. The request then runs
     * inside a dialog scope. Code 100 fills the list and shows an info toast if it is empty. Any
     * other code shows the server's message, and a thrown error shows a generic failure toast.
     */
    private fun reloadData() {
        itemAdapter.clear()
        fastAdapter.notifyAdapterDataSetChanged()
        scopeDialog {
            val bean = Post<JobsBean>("index.php?m=Api&c=job&a=job_rand") {
                param("token", MyApp.instance.user.token)
                // If the key is missing, getDouble returns 0.0. If there are no arguments at all,
                // null is passed.
                param("lng", arguments?.getDouble("lng"))
                param("lat", arguments?.getDouble("lat"))
            }.await()
            if (bean.code == 100) {
                for (job in bean.data)
                    // Each returned job becomes one clickable row carrying its bean.
                    itemAdapter.add(com.cn.zenvalio.jhrcw.adapter.JobBindingItem().with(job))

                fastAdapter.notifyAdapterDataSetChanged()
                if (bean.data.size == 0) XToastUtils.info("暂无相关职位")
            } else
                XToastUtils.error(bean.msg)
        }.catch {
            XToastUtils.error("获取数据失败")
        }
    }
}

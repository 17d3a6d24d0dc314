/*
 * Splash screen that picks the first real screen from stored flags and shows it in NewActivity. If
 * "privacy" is unset, a PrivacyDialog asks first, and accepting stores the flag. After that,
 * "launcher" and "role" choose the screen, and checkBoss queries the server for logged-in users
 * whose role is not 2. On the normal path, the Handler delays each navigation by 1800 ms.
 */
package com.cn.zenvalio.jhrcw

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.cn.zenvalio.jhrcw.base.BaseActivity
import com.cn.zenvalio.jhrcw.bean.UserModel
import com.cn.zenvalio.jhrcw.net.HttpTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.widget.PrivacyDialog
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.just.agentweb.utils.AgentWebUtils
import com.xuexiang.xui.utils.StatusBarUtils
import org.json.JSONObject

class InitActivity : BaseActivity(), Handler.Callback {

    /**
     * Created in onCreate with this activity as its callback, and used here only to post delayed
     * runnables.
     */
    private lateinit var handler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Relaunched from the launcher while the task already exists: just close this instance
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }

        StatusBarUtils.translucent(this)
        AgentWebUtils.clearWebViewAllCache(this)

        handler = Handler(this)
        // A stored privacy consent skips the dialog, and every path then waits 1800 ms before
        // navigating.
        if (MyApp.instance.getSP2Bool("privacy")) {
            HttpTool.loadBase()
            if (MyApp.instance.getSP2Bool("launcher")) {
                // Role 2 goes straight to main, and any other role, including an unset one, goes
                // through checkBoss.
                if (MyApp.instance.getSP2Int("role") == 2) {
                    handler.postDelayed({ this.navigate(R.id.main) }, 1800)
                } else {
                    checkBoss()
                }
            } else {
                handler.postDelayed({ this.navigate(R.id.launcher) }, 1800)
            }
        } else {
            HttpTool.loadBase()
            PrivacyDialog(
                this
            ) { _, which ->
                if (which == 0) {
                    finish()
                } else {
                    finish()
                    MyApp.instance.setSP2Bool("privacy", true)
                    if (MyApp.instance.getSP2Bool("launcher")) {
                        if (MyApp.instance.getSP2Int("role") == 2) {
                            this@InitActivity.navigate(R.id.main)
                        } else {
                            this@InitActivity.checkBoss()
                        }
                    } else {
                        this@InitActivity.navigate(R.id.launcher)
                    }
                    MyApp.instance.initSDK()
                }
            }
        }
    }

    /**
     * Passes the destination id under "id" and an empty Bundle under "bundle", then finishes so
     * Back does not return here.
     */
    private fun navigate(id: Int) {
        val intent = Intent(this, NewActivity::class.java)
        val bundle = Bundle()
        intent.putExtra("id", id)
        intent.putExtra("bundle", bundle)
        startActivity(intent)
        finish()
    }

    /**
     * A logged-out user goes to boss_main. A logged-in user's token is posted, and code 100 leads
     * to boss_main or boss_card depending on the company name.
     */
    private fun checkBoss() {
        if (MyApp.instance.isLogin) {
            scopeNetLife {
                val string = Post<String>("index.php?m=Api&c=user&a=member_info_company") {
                    param("token", MyApp.instance.user.token)
                }.await()
                val jsonObj = JSONObject(string)
                if (jsonObj.optInt("code") == 100) {
                    val obj1: JSONObject = jsonObj.optJSONObject("data")
                    var isCompany = false
                    // For example, data of {"company_info":{"companyname":""}} leaves isCompany
                    // false, so the user goes to boss_card.
                    if (!obj1.isNull("company_info")) {
                        if (!TextUtils.isEmpty(obj1.optJSONObject("company_info").optString("companyname"))) {
                            isCompany = true
                        }
                    }
                    val finalIsCompany = isCompany
                    handler.postDelayed({
                        if (finalIsCompany) {
                            navigate(R.id.boss_main)
                        } else {
                            navigate(R.id.boss_card)
                        }
                    }, 1800)
                } else {
                    // A response code other than 100, like an exception in the catch below, shows
                    // an error, saves an empty UserModel and goes to boss_main.
                    XToastUtils.error("验证身份失败,请重试")
                    MyApp.instance.saveUserModel(UserModel())
                    handler.postDelayed({ navigate(R.id.boss_main) }, 1800)
                }
            }.catch {
                XToastUtils.error("验证身份失败,请重试")
                MyApp.instance.saveUserModel(UserModel())
                handler.postDelayed({ navigate(R.id.boss_main) }, 1800)
            }
        } else {
            handler.postDelayed({ navigate(R.id.boss_main) }, 1800)
        }
    }

    /**
     * Returns true for every message, marking it handled without doing anything.
     */
    override fun handleMessage(msg: Message): Boolean {

        return true
    }
}

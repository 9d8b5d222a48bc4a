/*
 * Shows a bottom-anchored dialog with six buttons, each of which submits a different event report
 * to the server. initParams builds a blocking progress dialog and wires the buttons to ereport.
 * Each ereport call shows that progress dialog, builds a request from BaseApp's stored location,
 * address and user id plus the current local time, and enqueues it through Network. The callback
 * shows a toast and dismisses the progress dialog. initParams must run before any ereport call,
 * because the progress dialog field is lateinit.
 */
package com.zenmezo.traffic.ui.fragment

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Err
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.ui.base.BaseDialogFragment
import com.zenmezo.traffic.utils.AppUtil

import java.text.SimpleDateFormat
import java.util.Date

import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EReportDialogFragment : BaseDialogFragment() {

    override fun getContentViewId(): Int {
        return R.layout.dialog_ereport
    }

    override val dialogStyle: Int = R.style.dialog_no_window_create
    override val dialogFragmentName: String = javaClass.simpleName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The dialog window exists by onResume, so the layout is reapplied on every resume: full
        // screen width and a height of 200dp converted to pixels.
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2px(200f))
    }

    /**
     * Assigned only by createProgressDialog, called from initParams; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mProgressDialog: ProgressDialog

    private fun createProgressDialog() {
        mProgressDialog = ProgressDialog(this.activity)
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // 设置ProgressDialog不可取消
        mProgressDialog.setCancelable(false)
        // 设置ProgressDialog点击外部不可取消
        mProgressDialog.setCanceledOnTouchOutside(false)
        // 设置ProgressDialog 标题
        mProgressDialog.setTitle("提示")
        // 设置ProgressDialog 提示信息
        mProgressDialog.setMessage("事件上报提交中...")
    }

    override fun initParams(contentView: View, dialog: Dialog?) {
        createProgressDialog()
        // Two buttons send type "2" and the other four send "1". The second argument is the label
        // sent as the report's detail.
        contentView.findViewById<View>(R.id.shigu).onClick {
            ereport("2", "事故")
        }
        contentView.findViewById<View>(R.id.renyuanshangwang).onClick {
            ereport("2", "人员伤亡")
        }
        contentView.findViewById<View>(R.id.jishui).onClick {
            ereport("1", "积水")
        }
        contentView.findViewById<View>(R.id.shigong).onClick {
            ereport("1", "施工")
        }
        contentView.findViewById<View>(R.id.yongdu).onClick {
            ereport("1", "拥堵")
        }
        contentView.findViewById<View>(R.id.fenglu).onClick {
            ereport("1", "封路")
        }
    }

    private fun ereport(type: String, detail: String) {
        mProgressDialog.show()
        // Position is formatted as "lat,lng". The !! throws if BaseApp.yuelai_qidian is null.
        var pos = "${BaseApp.yuelai_qidian!!.lat},${BaseApp.yuelai_qidian!!.lng}"
        var userid = BaseApp.userId
        var address = BaseApp.yuelai_qidian!!.address;
        // Formats with the device's default time zone and locale, using a 24-hour clock, as
        // year-month-day hour:minute:second.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val now = Date()
        val time = sdf.format(now)
        Network.remote().accidentReport(type, pos, userid, address, detail, time)
            .enqueue(object : Callback<Err> {
                override fun onFailure(call: Call<Err>, t: Throwable) {
                    Toast.makeText(requireActivity(), "事件上报失败", Toast.LENGTH_SHORT).show()
                    mProgressDialog.dismiss()
                }

                override fun onResponse(call: Call<Err>, response: Response<Err>) {
                    val body = response.body()
                    // Counts as success only when the body exists and its err text contains
                    // "true". A null body, a null err or any other text falls to the failure
                    // branch. Every branch dismisses the progress dialog.
                    if (body != null && body.err != null && body.err!!.contains("true")) {
                        Toast.makeText(requireActivity(), "事件上报成功", Toast.LENGTH_SHORT).show()
                        mProgressDialog.dismiss()
                    } else {
                        Toast.makeText(requireActivity(), "事件上报失败", Toast.LENGTH_SHORT).show()
                        mProgressDialog.dismiss()
                    }
                }
            })
    }
}

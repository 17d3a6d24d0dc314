package com.cn.zenvalio.jhrcw.widget

import android.app.Dialog
import android.content.Context

/** The entrust dialog of the web screens (declared there, not shown yet). */
class DistributionDialog(context: Context) : Dialog(context)

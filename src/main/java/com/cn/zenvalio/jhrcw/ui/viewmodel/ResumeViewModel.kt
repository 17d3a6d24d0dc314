/*
 * Carries one observable Bundle that screens sharing this view model can set and observe.
 */
package com.cn.zenvalio.jhrcw.ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData

class ResumeViewModel : BaseViewModel(){
    var editBundle= MutableLiveData<Bundle>()
}

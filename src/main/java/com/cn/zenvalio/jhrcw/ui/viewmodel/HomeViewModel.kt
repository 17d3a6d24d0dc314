/*
 * Shares search state between home screens as observable LiveData: an added and a current
 * SearchBean, a MoneySearchBean, and an integer refresh flag.
 */
package com.cn.zenvalio.jhrcw.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.cn.zenvalio.jhrcw.ui.fragment.main.MoneySearchBean
import com.cn.zenvalio.jhrcw.ui.fragment.main.SearchBean

class HomeViewModel : BaseViewModel() {
    var addBean= MutableLiveData<SearchBean>()
    var searchBean= MutableLiveData<SearchBean>()
    var moneySearchBean= MutableLiveData<MoneySearchBean>()

    var refershFlag = MutableLiveData<Int>()
}

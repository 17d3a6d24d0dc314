/*
 * Common parent that each view model in this package extends; it declares no members of its own.
 */
package com.cn.zenvalio.jhrcw.ui.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
}

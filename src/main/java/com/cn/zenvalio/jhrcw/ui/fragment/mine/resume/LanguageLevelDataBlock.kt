/*
 * Fills a language-level POST form with the user token, the fragment's "id" argument, and the
 * model values of adapter items 0 and 1.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.drake.net.request.BodyRequest

internal class LanguageLevelDataBlock(private val fragment: MoreFragment) : (BodyRequest) -> Unit {
    override fun invoke(form: BodyRequest) {
        form.param("token", MyApp.instance.user.token)
        form.param("id", fragment.requireArguments().getString("id"))
        // Both items must be ResumeItem.ChooseItem, or the cast throws.
        form.param("language", (fragment.itemAdapter.getAdapterItem(0) as ResumeItem.ChooseItem).model.value)
        form.param("level", (fragment.itemAdapter.getAdapterItem(1) as ResumeItem.ChooseItem).model.value)
    }
}

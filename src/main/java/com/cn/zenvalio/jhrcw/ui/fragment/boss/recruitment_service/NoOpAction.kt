/*
 * Zero-argument callback that does nothing, for callers that require an action.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}

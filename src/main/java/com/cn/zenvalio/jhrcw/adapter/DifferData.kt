/*
 * Default diff hooks: both identity and content compare with equals, and no change payload is
 * produced.
 */
package com.cn.zenvalio.jhrcw.adapter

interface DifferData {
    fun areItemsTheSame(data: DifferData): Boolean {
        return this == data
    }

    fun areContentsTheSame(data: DifferData): Boolean {
        return this == data
    }

    fun getChangePayload(data: DifferData): Any? {
        return null
    }
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.cn.zenvalio.jhrcw;

public class DataBindingTriggerClass {
}

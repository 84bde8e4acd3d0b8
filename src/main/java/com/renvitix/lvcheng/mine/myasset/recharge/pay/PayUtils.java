/*
 * Empty public class with no fields, methods or state of its own.
 */
package com.renvitix.lvcheng.mine.myasset.recharge.pay;

public class PayUtils {
}

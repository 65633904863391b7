/*
 * Declares no methods, so it serves only as a type.
 */
package com.baidu.searchsdk.util;

public interface OnTaskListener {
}

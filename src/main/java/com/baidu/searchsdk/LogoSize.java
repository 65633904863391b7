/*
 * Logo button sizes; each selects its own background drawable in LogoButtonHelper.
 */
package com.baidu.searchsdk;

public enum LogoSize {
	SIZE_48, SIZE_64, SIZE_72, SIZE_96, SIZE_128
}

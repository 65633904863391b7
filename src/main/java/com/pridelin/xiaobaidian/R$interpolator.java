package com.pridelin.xiaobaidian;

public final class R$interpolator {

	/**
	 * 2131034112 is 0x7f050000. Load it with AnimationUtils.loadInterpolator.
	 */
	public static final int decelerate_cubic = 2131034112;
}

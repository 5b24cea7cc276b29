package com.ixdevel.mwsdk;

/**
 * Methods a channel may support, @see CHPlatform#isSupportMethod
 */
public enum CHMethod {
	Exit
}

package com.ixdevel.mwsdk;

/**
 * 数据自定义bean
 */
public class EventBean {
}

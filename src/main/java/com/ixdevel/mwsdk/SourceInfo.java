package com.ixdevel.mwsdk;

/**
 * 主包配置信息
 */
public class SourceInfo {
}

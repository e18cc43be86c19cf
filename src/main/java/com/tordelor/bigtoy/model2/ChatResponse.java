package com.tordelor.bigtoy.model2;

/**
 * 聊天返回结构
 *
 */
public class ChatResponse extends BaseResponse {}

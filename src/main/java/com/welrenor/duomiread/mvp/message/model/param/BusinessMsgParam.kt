/*
 * Paging and message-id arguments for the message API calls, defaulting to page 1 of size 10.
 */
package com.welrenor.duomiread.mvp.message.model.param

class BusinessMsgParam(var page: Int = 1, var size: Int = 10, var id: String? = null)

package com.welrenor.duomiread.model.bean

import com.better.appbase.base.BaseMultipleItem

class GuestLikeBean : BaseMultipleItem() {
    var novelList: List<IndexTabBean.Lists.DicType.Novel>? = null
}

package com.welrenor.duomiread.model.bean

// The guess-you-like section: a section of novels like the type-0 ones.
class GuestLikeBean : IndexTabBean.Lists.DicType()

package com.welrenor.duomiread.model.bean

// Novel ids to add to the shelf, each followed by a comma.
class CustomizedNovalParam {
    var novelId: String = ""
}

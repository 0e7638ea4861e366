/*
 * Gives book list details a Novel type with the section novel's fields.
 */
package com.welrenor.duomiread.model.bean

class IndexTypeBean {
    class Novel : IndexTabBean.Lists.DicType.Novel()
}

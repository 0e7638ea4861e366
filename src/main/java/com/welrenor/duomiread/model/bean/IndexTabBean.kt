/*
 * Reply of the store's tab call: banner sliders on top and a list of sections. By its kind, each
 * section holds novels, category entries or its own sliders.
 */
package com.welrenor.duomiread.model.bean

import com.better.appbase.base.BaseMultipleItem

class IndexTabBean {
    var sliders: List<Slider>? = null
    var list: Lists? = null

    class Slider {
        var imgUrl: String? = null
        var sliderType: String? = null
        var novelId: String? = null
    }

    class Lists {
        var dicTypeList: List<DicType?>? = null

        // A section; its item type comes as "type" in the JSON.
        open class DicType : BaseMultipleItem() {
            var novelList: List<Novel>? = null
            var sliders: List<Slider>? = null
            var homeReferrals: String? = null
            /**
             * Field names such as nmae must match the JSON keys as written, because Gson maps them
             * by name.
             */
            var nmae: String? = null
            var showGradle: Boolean = false
            var typeList: List<BookType>? = null
            var typeId: String? = null

            /**
             * Open so that IndexTypeBean.Novel can reuse the same fields.
             */
            open class Novel {
                var novelId: String? = null
                var novelName: String? = null
                var author: String? = null
                var description: String? = null
                var imgUrl: String? = null
                /**
                 * Nullable, so a reply without the key reads as null, not false.
                 */
                var isEnd: Boolean? = null
                var typeName: String? = null
            }

            class BookType {
                var imgUrl: String? = null
                var popularityTitle: String? = null
                var popularityRemark: String? = null
                var nmae: String? = null
                var typeId: String? = null
            }
        }
    }
}

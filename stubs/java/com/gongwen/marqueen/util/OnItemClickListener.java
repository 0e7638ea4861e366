// Stand-in for the marqueen library (not served here): a click on the shown marquee item.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int position);
}

// Stand-in for flexbox-layout (not served here): constant holder.
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}

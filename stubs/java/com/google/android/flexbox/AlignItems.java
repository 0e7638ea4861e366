// Stand-in for flexbox-layout (not served here): constant holder.
package com.google.android.flexbox;

public interface AlignItems {
    int FLEX_START = 0;
    int CENTER = 2;
}

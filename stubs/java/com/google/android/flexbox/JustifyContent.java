// Stand-in for flexbox-layout (not served here): constant holder.
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
}

// Stand-in for Aria (not served here in this API): base of the transfer records.
package com.arialyy.aria.core.inf;

public abstract class AbsNormalEntity {
}

/*
 * Lets a pull-to-refresh container ask whether the content can be pulled down or up.
 */
package com.obbetor.cr.lovesailor.pullToRefresh;

public interface Pullable {
	boolean canPullDown();
	boolean canPullUp();
}

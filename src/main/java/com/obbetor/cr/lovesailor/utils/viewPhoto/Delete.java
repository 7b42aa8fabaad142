/*
 * Holds one shared, reassignable DeleteImage that any caller can reach statically.
 */
package com.obbetor.cr.lovesailor.utils.viewPhoto;

/**删除的静态类,用于记录当前的删除实现**/
public class Delete {
	public static DeleteImage delete;
}

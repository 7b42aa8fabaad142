/*
 * Abstract callback for deleting the item at a position, taking an extra flag.
 */
package com.obbetor.cr.lovesailor.utils.viewPhoto;

/**删除接口**/
public abstract class DeleteImage {
	public abstract void delete(int position, boolean flag);
}

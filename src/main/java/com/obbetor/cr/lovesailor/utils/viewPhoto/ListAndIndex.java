/*
 * Serializable carrier for a list passed between screens: either strings with an index, or
 * ServiceBook entries.
 */
package com.obbetor.cr.lovesailor.utils.viewPhoto;

import com.obbetor.cr.lovesailor.bean.ServiceBook;

import java.io.Serializable;
import java.util.List;

/**传递列表对象的类**/
public class ListAndIndex implements Serializable {

	public List<String> list;
    public int i;
    public List<ServiceBook> picList;

    public ListAndIndex(List<String> list, int i) {
        this.list = list;
        this.i = i;
    }

	/**
	 * Only picList is assigned here, so list stays null and i keeps its default of zero.
	 */
	public ListAndIndex(List<ServiceBook> picList2) {
		this.picList=picList2;
		i=i;
	}
  
}

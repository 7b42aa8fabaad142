package com.obbetor.cr.lovesailor.daobean;

import java.util.List;

/**
 * Reply of /sailor/examNew/category: every category of the local question bank, and the time the
 * list last changed.
 */
public class CategoryNewBean {

    private long updateAt;
    private List<CategoryBean> categoryList;

    public long getUpdateAt() {
        return updateAt;
    }

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }
}

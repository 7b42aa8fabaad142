package com.obbetor.cr.lovesailor.bean;

import java.util.List;

/**
 * Home page head: the featured teachers and the advert banner (/sailor/user/getHeadurlsV2).
 */
public class MainUrlBean {

    private List<UserListBean> userList;
    private List<AdvertListBean> advertList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public List<AdvertListBean> getAdvertList() {
        return advertList;
    }

    public static class UserListBean {
        private int id;
        private String name;
        private String headUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }

    /**
     * One banner picture (pic) and the page it opens (url).
     */
    public static class AdvertListBean {
        private String pic;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}

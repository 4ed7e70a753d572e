/*
 * Groups the four lists shown on the home tab, each filled by reflection from snake_case keys and
 * read through plain getters. A list stays null, not empty, when its key is absent, so callers
 * must check before iterating. The nested beans and DataBeanNotice are the element types.
 * NewsListBean alone has a chained setter, which lets a caller build items in code without a
 * server response.
 */
package com.teldetia.property.ui.main;

import java.util.List;

/**
 * Content of the home tab for one village (Home/getHomeData).
 */
public class DataBeanHome {

    private List<BannerListBean> banner_list;
    private List<DataBeanNotice> notice_list;
    private List<ActivityListBean> activity_list;
    private List<NewsListBean> news_list;

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public List<DataBeanNotice> getNotice_list() {
        return notice_list;
    }

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public List<NewsListBean> getNews_list() {
        return news_list;
    }

    /**
     * A banner: image and the web page it opens.
     */
    public static class BannerListBean {

        /**
         * The image address and the target page are kept as raw strings; nothing here checks that
         * either is valid.
         */
        private String thumb_image;
        private String android_url;

        public String getThumb_image() {
            return thumb_image;
        }

        public String getAndroid_url() {
            return android_url;
        }
    }

    /**
     * A current activity; status 1 is the "active" look, status_str its label.
     */
    public static class ActivityListBean {

        private String id;
        private String title;
        private String title_img;
        private String start_time;
        private String end_time;
        /**
         * A primitive int, so a missing value reads as 0 rather than null, which is outside the
         * active look of status 1.
         */
        private int status;
        private String status_str;
        private String h5_url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_img() {
            return title_img;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public String getH5_url() {
            return h5_url;
        }
    }

    /**
     * A news item; item 0 is the featured one with big_title_img.
     */
    public static class NewsListBean {

        private String title;
        private String title_img;
        private String big_title_img;
        private String h5_url;

        /**
         * Returns this so an item can be built in one expression, e.g. new
         * NewsListBean().setTitle(t); the other three fields stay null.
         */
        public NewsListBean setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_img() {
            return title_img;
        }

        public String getBig_title_img() {
            return big_title_img;
        }

        public String getH5_url() {
            return h5_url;
        }
    }
}

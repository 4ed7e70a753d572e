/*
 * Holds one repair's full detail, including its images, handling steps and evaluation. Fields use
 * the snake_case names, and is_score is exposed only as a boolean through getIs_score.
 */
package com.teldetia.property.ui.fix;

import com.teldetia.property.ui.report.DataDealStep;

import java.util.List;

/**
 * Detail of a repair (Event/getEventInfo); score_star is an integer string.
 */
public class DataFixDetail {

    private String id;
    private String event_num;
    private String create_time;
    private String house;
    private String content;
    private String event_type_name;
    private int status;
    /**
     * Stored as an int; the getter turns only the exact value 1 into true, so 0, 2 or any other
     * number reads as not scored.
     */
    private int is_score;
    private String score_desc;
    /**
     * Kept as a string and never parsed here; a caller that turns it into stars has to handle null
     * or non-numeric text.
     */
    private String score_star;
    private List<EventImgListBean> event_img_list;
    /**
     * Typed as DataDealStep directly, unlike the list in DataFix, which uses an empty subclass.
     */
    private List<DataDealStep> event_record_list;

    /**
     * is_score is sent as 1 (scored) or 0.
     */
    public boolean getIs_score() {
        return is_score == 1;
    }

    public String getId() {
        return id;
    }

    public String getEvent_num() {
        return event_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHouse() {
        return house;
    }

    public String getContent() {
        return content;
    }

    public String getEvent_type_name() {
        return event_type_name;
    }

    public int getStatus() {
        return status;
    }

    public String getScore_desc() {
        return score_desc;
    }

    public String getScore_star() {
        return score_star;
    }

    public List<EventImgListBean> getEvent_img_list() {
        return event_img_list;
    }

    public List<DataDealStep> getEvent_record_list() {
        return event_record_list;
    }

    /**
     * An image of the repair.
     */
    public static class EventImgListBean {

        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}

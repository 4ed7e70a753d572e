/*
 * Holds one complaint's full detail, with images, handling steps and the resident's score, under
 * snake_case field names matching the response keys.
 */
package com.teldetia.property.ui.report;

import java.util.List;

/**
 * Detail of a complaint (Report/getReportInfo); score_star is an integer string.
 */
public class DataReportDetail {

    private String id;
    private String report_num;
    private String create_time;
    private String house;
    private String content;
    private String report_type_name;
    private int status;
    /**
     * Read through getIs_score as a boolean, not as the raw int.
     */
    private int is_score;
    private String score_desc;
    /**
     * Needs parsing before it can drive a rating bar, and it can be null when nothing was scored.
     */
    private String score_star;
    private List<ReportImgListBean> report_img_list;
    /**
     * Typed as DataDealStep directly, while the list type uses its ReportRecordListBean subclass
     * for the same kind of record.
     */
    private List<DataDealStep> report_record_list;

    /**
     * is_score is sent as 1 (scored) or 0.
     */
    public boolean getIs_score() {
        // Any value other than 1 counts as not scored, including an absent key, which leaves the
        // int at 0.
        return is_score == 1;
    }

    public String getId() {
        return id;
    }

    public String getReport_num() {
        return report_num;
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

    public String getReport_type_name() {
        return report_type_name;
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

    public List<ReportImgListBean> getReport_img_list() {
        return report_img_list;
    }

    public List<DataDealStep> getReport_record_list() {
        return report_record_list;
    }

    /**
     * An image of the complaint.
     */
    public static class ReportImgListBean {

        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}

/*
 * Holds one step from an event's handling record as strings, plus a list of attached image URLs.
 * Each field has a getter and setter, and the option type and creation-time setters return the
 * instance so those two calls can be chained.
 */
package com.teldetia.property.ui.report;

import java.util.List;

public class DataDealStep {

	/**
	 * Image URLs attached to this step, stored exactly as the setter receives them.
	 */
	private List<String> img_urls;

	//执行事件的工作人员头像
	private String worker_head_image;

	//事件进度表主键
	private String id;

	//（事件id）
	private String event_id;

	//	操作类型
	private String option_type;

	//	创建时间
	private String create_time;

	private String worker_name;

	//	操作描述
	private String desc;

	public List<String> getImg_urls() {
		return img_urls;
	}

	public void setImg_urls(List<String> img_urls) {
		this.img_urls = img_urls;
	}

	public String getWorker_head_image() {
		return worker_head_image;
	}

	public void setWorker_head_image(String worker_head_image) {
		this.worker_head_image = worker_head_image;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	/**
	 * Parses the stored string on each call, so option_type must hold a decimal integer. A null or
	 * non-numeric value makes Integer.valueOf throw NumberFormatException, and the Integer result
	 * is unboxed to int.
	 */
	public int getOption_type() {
		return Integer.valueOf(option_type);
	}

	public DataDealStep setOption_type(String option_type) {
		this.option_type = option_type;
		return this;
	}

	public String getCreate_time() {
		return create_time;
	}

	public DataDealStep setCreate_time(String create_time) {
		this.create_time = create_time;
		return this;
	}

	public String getWorker_name() {
		return worker_name;
	}

	public void setWorker_name(String worker_name) {
		this.worker_name = worker_name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}

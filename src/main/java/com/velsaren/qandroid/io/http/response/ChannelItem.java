/*
 * Serializable channel tab record whose boxed Integer fields allow absent values, while the
 * getters unbox orderSeq into an int. The four-argument constructor fills id, name, order and
 * selected, and leaves the times and isRecom null.
 */
package com.velsaren.qandroid.io.http.response;

import java.io.Serializable;

/**
 * 首页频道TAB最新，独家实体类
 */
public class ChannelItem implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -6465237897027410019L;
	/**
	 * 新闻分类id
	 */
	public Integer channelId;
	/**
	 * 新闻分类的说明
	 */
	public String channelNote;
	/**
	 * 创建时间
	 */
	public String crtTime;
	/**
	 * 推荐标志
	 */
	public Integer isRecom;
	/**
	 * 排序id
	 */
	public Integer orderSeq;
	/**
	 * 选中标志
	 */
	public Integer selected;
	/**
	 * 更新时间
	 */
	public String updateTime;

	public ChannelItem() {
	}
	
	public ChannelItem(int id, String name, int orderId, int selected) {
		this.channelId = id;
		this.channelNote = name;
		this.orderSeq = orderId;
		this.selected = selected;
	}
	
	/**
	 * Auto-unboxes orderSeq, so this throws NullPointerException if orderSeq was never set, as
	 * after the no-arg constructor.
	 */
	public int getOrderId() {
		return orderSeq;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setOrderId(int orderId) {
		this.orderSeq = orderId;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		// Labels channelId as id and channelNote as name; orderSeq is left out of the text.
		return "ChannelItem [id=" + channelId + ", name=" + channelNote + ", selected=" + selected + "]";
	}
}

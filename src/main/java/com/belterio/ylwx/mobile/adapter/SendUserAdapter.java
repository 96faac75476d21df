/*
 * Fills TextItemAdapter's one-line picker row with each SendUsers name; the id is not shown but
 * stays reachable through getItem.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;

import com.belterio.ylwx.mobile.entity.SendUsers;

import java.util.List;

/**
 * 审批人/接收人选择列表（弹出框）
 */
public class SendUserAdapter extends TextItemAdapter<SendUsers> {

	public SendUserAdapter(List<SendUsers> sendUsersList, Context context) {
		super(sendUsersList, context);
	}

	@Override
	protected String text(SendUsers item) {
		return item.getName();
	}
}

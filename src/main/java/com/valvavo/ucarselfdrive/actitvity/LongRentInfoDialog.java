/*
 * Centered notice dialog with a title, a message and one acknowledge button whose label can be
 * overridden. Texts are applied once in the constructor, and tapping the button calls the optional
 * sure listener and then closes the dialog.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.applibrary.ui.view.CenterBaseForBOrderDialog;
import com.android.applibrary.utils.Utils;
import com.wlzl.dongjianchuxing.R;

public class LongRentInfoDialog extends CenterBaseForBOrderDialog {
	private TextView tvInfo;
	private TextView tvTitle;
	private TextView tvIKnow;
	private OnSureListener onSureListener;
	private String surStr;
	private String infoMessage;
	private String title;

	/**
	 * Only the first extra string is used as the button label; with none passed, surStr stays null
	 * and the label from the layout remains.
	 */
	public LongRentInfoDialog(Context context, String title, String infoMessage, String... surStr) {
		super(context, R.style.custom_dialog, com.android.applibrary.R.style.NavigatePopupDialog);
		this.infoMessage = infoMessage;
		this.title = title;
		if (surStr != null && surStr.length != 0) {
			this.surStr = surStr[0];
		}
		setCanceledOnTouchOutside(false);
		initView();
		initViewListener();
	}

	private void initView() {
		View view = View.inflate(context, R.layout.dialog_long_rent_info, null);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvInfo = (TextView) view.findViewById(R.id.tv_info);
		tvIKnow = (TextView) view.findViewById(R.id.tv_i_know);
		//显示信息
		if (!Utils.isEmpty(infoMessage)) {
			tvInfo.setText(infoMessage);
		}
		if (!Utils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		if (!Utils.isEmpty(surStr)) {
			tvIKnow.setText(surStr);
		}
		setContentView(view);
	}

	private void initViewListener() {
		tvIKnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onSureListener != null) {
					onSureListener.onSure();
				}
				dismiss();
			}
		});
	}

	public OnSureListener getOnSureListener() {
		return onSureListener;
	}

	public void setOnSureListener(OnSureListener onSureListener) {
		this.onSureListener = onSureListener;
	}

	public interface OnSureListener {
		void onSure();
	}
}

/*
 * Popup window offering camera, gallery and cancel choices from the dialog_camera layout. The
 * constructor inflates the views, then configures the window, then points all three text views at
 * this class's onClick. onClick passes the tapped view unchanged to the registered
 * OnItemClickListener. A release above the pop_layout area closes the popup.
 */
package com.obbetor.cr.lovesailor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;

/**
 * 拍照调用框
 */
public class CameraPopup extends PopupWindow implements View.OnClickListener {
	private View mPopView;
	private TextView tv_camara, tv_gallery,tv_cancel;

	public CameraPopup(Context context) {
		super(context);

		// init must run before the click listeners are attached, because it is what assigns the
		// three text views.
		init(context);
		setPopupWindow();
		tv_gallery.setOnClickListener(this);
		tv_camara.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	private void init(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);

		mPopView = layoutInflater.inflate(R.layout.dialog_camera, null);
		tv_camara = (TextView) mPopView.findViewById(R.id.tv_camera);
		tv_gallery = (TextView) mPopView.findViewById(R.id.tv_gallery);
		tv_cancel=(TextView) mPopView.findViewById(R.id.tv_cancel);
		
	}

	@SuppressLint("InlinedApi")
	private void setPopupWindow() {
		this.setContentView(mPopView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimation);
		// ARGB 0x60000000 is black with partial alpha, so the area around the content is dimmed
		// rather than opaque.
		ColorDrawable dw = new ColorDrawable(0x60000000);
		this.setBackgroundDrawable(dw);

		// 点击弹出内容以上的区域时关闭
		mPopView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// pop_layout's top edge relative to mPopView; a release with a smaller y falls in
				// the dimmed region above the content. Example: top 400 and ACTION_UP at y 120
				// dismisses, while y 450 does not.
				int height = mPopView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including those that do
				// not dismiss.
				return true;
			}
		});
	}

	private OnItemClickListener mListener = null;

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	public interface OnItemClickListener {
		public void setOnItemClick(View v);
	}

	@Override
	public void onClick(View v) {
		// Clicks before a listener is set do nothing, and no option closes the popup by itself.
		if (mListener != null) {
			mListener.setOnItemClick(v);
		}
	}
}

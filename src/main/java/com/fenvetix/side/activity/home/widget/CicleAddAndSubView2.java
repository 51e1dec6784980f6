/*
 * Counter widget like CicleAddAndSubView that inflates the same layout but uses its own
 * click-listener and callback types. Clicks go to CicleAddAndSubView2$OnButtonClickListener. That
 * listener passes this widget, not the clicked button, to the callback, and when subtracting it
 * hides nothing at 0. getNum reads the label, and setNum keeps num, the label and visibility in
 * step.
 */
package com.fenvetix.side.activity.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fenvetix.side.R;

public class CicleAddAndSubView2 extends LinearLayout {
	/**
	 * Field initializers run after the super constructor, so this holds getContext() until the
	 * first two constructors replace it.
	 */
	private Context context = this.getContext();
	private ImageView addButton;
	ImageView subButton;
	TextView numLabel;

	int num;

	public boolean autoChange = true;
	CicleAddAndSubView2$OnNumChangeListener numChangeListener;

	public CicleAddAndSubView2(Context context) {
		super(context);
		this.context = context;
		num = 1;
	
		initialize();
	}
	public CicleAddAndSubView2(Context context,int num) {
		super(context);
		this.context = context;
		this.num = num;
		initialize();
	}

	public CicleAddAndSubView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		num = 1;
		initialize();
	}

	private void initialize() {
		setPadding(1, 1, 1, 1);
		inflateViews();
		setClickListeners();
	}

	private void inflateViews() {
		View viewNumberArea= LayoutInflater.from(context).inflate(R.layout.cicle_add_and_sub,null);
		addButton = (ImageView) viewNumberArea.findViewById(R.id.cicle_add_btn);
		subButton = (ImageView) viewNumberArea.findViewById(R.id.cicle_sub_btn);
		numLabel = (TextView) viewNumberArea.findViewById(R.id.cicle_num_text);
	
		// Leaves num at 0 after every constructor, overriding the value they set.
		setNum(0);
		addView(viewNumberArea);
	}
	
	public void setMiddleDistance(int distance){
		numLabel.setPadding(distance, 0, distance, 0);
	}

	public void setNum(int num) {
		this.num = num;
		// Only visibility depends on the sign: a positive count shows the subtract button and
		// label, and 0 or less hides them.
		if (num>0) {
			setAddBtnBackgroudResource(R.drawable.cicle_add_enable);
			setSubBtnBackgroudResource(R.drawable.cicle_btn_disable);
			subButton.setVisibility(View.VISIBLE);
			numLabel.setVisibility(View.VISIBLE);
		} else {
			setAddBtnBackgroudResource(R.drawable.cicle_add_enable);
			setSubBtnBackgroudResource(R.drawable.cicle_btn_disable);
			subButton.setVisibility(View.INVISIBLE);
			numLabel.setVisibility(View.INVISIBLE);
		}
		numLabel.setText(String.valueOf(num));
	}

	public int getNum() {
		// An empty or blank label reads as 0; otherwise the label text is parsed.
		return ((!TextUtils.isEmpty(numLabel.getText().toString().trim())) ? Integer
				.parseInt(numLabel.getText().toString())
				: 0);
	}

	public void setAddBtnBackgroudResource(int backgroudResource) {
		addButton.setImageResource(backgroudResource);
	}

	public void setSubBtnBackgroudResource(int resource) {
		subButton.setImageResource(resource);
	}

	public void setAutoChangeNumber(boolean autoChange) {
		this.autoChange = autoChange;
	}

	public void setOnNumChangeListener(CicleAddAndSubView2$OnNumChangeListener onNumChangeListener) {
		this.numChangeListener = onNumChangeListener;
	}

	private void setClickListeners() {
		addButton.setOnClickListener(new CicleAddAndSubView2$OnButtonClickListener(this));
		subButton.setOnClickListener(new CicleAddAndSubView2$OnButtonClickListener(this));
	}
}

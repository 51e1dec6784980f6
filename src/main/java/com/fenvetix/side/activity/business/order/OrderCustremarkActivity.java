/*
 * Lets the user write an order remark of up to 30 characters, prefilled from the launching Intent
 * or picked from saved remarks shown in a grid. Each edit updates a count label, which shows the
 * count in red past the limit, and Enter hides the keyboard. On confirm the text is checked for
 * emoji and for length. Non-blank trimmed text is then saved to OrderMarkDB, and the text is
 * returned with the caller's position under result code 401. Back closes the screen without a
 * result.
 */
package com.fenvetix.side.activity.business.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.home.adapter.ListBaseAdapter;
import com.fenvetix.side.activity.home.bean.OrderMarkBean;
import com.fenvetix.side.activity.home.db.OrderMarkDB;
import com.fenvetix.side.activity.home.utils.EmojiCharacterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单客户备注
 */
public class OrderCustremarkActivity extends AppBaseActivity {

	@InjectView(R.id.tv_head)
	TextView tv_head;
	@InjectView(R.id.tv_ok)
	TextView tv_ok;
	@InjectView(R.id.tv_text)
	TextView tv_text;
	@InjectView(R.id.edit_content)
	EditText edit_content;
	@InjectView(R.id.gridview_mark)
	GridView gridview_mark;
	/**
	 * Limit checked on confirm and by the counter; the "/30" texts in the counter and the toast
	 * are literals and must change along with it.
	 */
	int maxLength = 30;
	/**
	 * Row index supplied by the caller, or -1 when absent; it is returned unchanged under the
	 * "positon" extra.
	 */
	int position = -1;
	int textLength;
	String initialRemark;

	OrderMarkDB markDb;
	List<OrderMarkBean> marks;
	MyAdapter marksAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_caozuo_zhushi);
		hideNavigationBar();
		ButterKnife.inject(this);
		tv_head.setText("填写备注");

		Intent intent = getIntent();
		position=intent.getIntExtra("position", -1);
		initialRemark=intent.getStringExtra("custremarkl");
		tv_ok.setVisibility(View.VISIBLE);
		markDb = new OrderMarkDB(this);
		// The counter label is set here only for a non-empty remark; after that the text watcher
		// keeps it current.
		if (!TextUtils.isEmpty(initialRemark)) {
			edit_content.setText(initialRemark);
			edit_content.setSelection(initialRemark.length());
			textLength = initialRemark.length();
			tv_text.setText(textLength+"/30");
		} else
			edit_content.setText("");

		// Loads saved remarks before the click listener below indexes into marks.
		loadMarks();
		
		//动态点击事件
		gridview_mark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// This position is the grid row and shadows the activity field of the same name;
				// picking a remark replaces the whole text and puts the cursor at its end.
				String marks1 = marks.get(position).getMark();
				if (!TextUtils.isEmpty(marks1)) {
					edit_content.setText("");
					edit_content.setText(marks1);
					edit_content.setSelection(marks1.length());
				}
			}
		});
		//编辑框EditText的监听事件
		edit_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String content = edit_content.getText().toString();
				textLength = content.length();
				// For example, 31 characters gives "31/30" with the span over indexes 0 to 2, so
				// only the digits turn red.
				if (textLength > maxLength) {
					String number = textLength + "";
					// 得到SpannableString
					SpannableString spannableString = new SpannableString(number + "/30");
					// 赋予颜色
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							getResources().getColor(R.color.pop_red_color));
					// 特殊字符显示另外一种颜色
					spannableString.setSpan(colorSpan, 0, number.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// 设置数据
					tv_text.setText(spannableString);
				} else {
					tv_text.setText(textLength + "/30");
				}
			}
		});
		//键盘去输入，取消编辑
		edit_content.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				 boolean b = false;
				 switch (keyCode){
			     // Returning true consumes Enter so the EditText does not handle it; onKey fires
			     // for both key down and key up, and each one hides the keyboard.
			     case KeyEvent.KEYCODE_ENTER:
			         //隐藏软键盘
			          InputMethodManager imm = (InputMethodManager) 
			          getSystemService(Context.INPUT_METHOD_SERVICE);
			          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
			                InputMethodManager.HIDE_NOT_ALWAYS);
			          b = true;
			          break;
			
			      default:
			         break;
				 }
				if (b) {
					return true;
				}else {
					return false;
				}
			}
		});
	}

	private void loadMarks() {
		marks = markDb.getMarks();
		// With a null or empty list no adapter is set, so the grid stays empty and no item click
		// can reach marks.
		if (marks!=null&&marks.size()>0) {
			marksAdapter = new MyAdapter(this, (ArrayList<OrderMarkBean>) marks);
			gridview_mark.setAdapter(marksAdapter);

		}
	}
//自定义适配器
	public class MyAdapter extends ListBaseAdapter{
		ArrayList<OrderMarkBean> marks;
		
		public MyAdapter(Context context, ArrayList marks) {
			super(context, marks);
			this.marks=marks;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Reuses recycled rows: a row is inflated and its label cached in a Holder tag only
			// when convertView is null.
			if (convertView == null) {
				holder = new Holder();
				convertView=View.inflate(OrderCustremarkActivity.this, R.layout.order_caozuo_remark_items, null);
				holder.label=(TextView)convertView.findViewById(R.id.rm_label);			
			convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			holder.label.setText(marks.get(position).getMark());
			
			return convertView;
		}

	}
	class Holder {
		TextView label;
	}
	
	
	@Override
	@OnClick({ R.id.tv_ok, R.id.btn_back_header })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_ok:
			String remarkNameStr = edit_content.getText().toString();
	        // When containsNoEmoji returns false, a toast is shown and the screen stays open
	        // without saving or returning anything.
	        if(!EmojiCharacterUtils.containsNoEmoji(remarkNameStr)){
	        	Toast.makeText(context,"不支持输入表情符号",Toast.LENGTH_SHORT).show();
	        	break;
	        }else {
				// Length is checked on the untrimmed text, so 29 characters plus two trailing
				// spaces are still rejected.
				if (remarkNameStr.length()>maxLength) {
					ToastUtil.show(OrderCustremarkActivity.this, "备注信息不能大于30个字!");
				} else {
					Intent intent = new Intent();
					if (!TextUtils.isEmpty(remarkNameStr)) {
						intent.putExtra("content", remarkNameStr.trim());
					} else
						intent.putExtra("content", "");

					intent.putExtra("positon", position);
					Log.e("content1", remarkNameStr+ position);
					// Whitespace-only text comes back as an empty content extra but is not saved
					// as a mark.
					if (!TextUtils.isEmpty(remarkNameStr.trim())) {
						markDb.save(new OrderMarkBean(remarkNameStr.trim()));
					}
					// Result code 401 carries the "content" and "positon" extras back to the
					// starting activity.
					setResult(401, intent);
					finish();
				}
			}
			break;
		// Back finishes without setResult, so the starting activity gets no data.
		case R.id.btn_back_header:
			finish();
			break;
		}
	}
}

/*
 * Renders an order's logistics history as a vertical timeline, one OrderLogJson per row, with
 * connector lines above and below a status icon. Rows are reused through convertView, so each call
 * resets the connector images before the first-row and last-row cases override them. The icon is
 * chosen from the entry's numeric type.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.OrderLogJson;
import com.fenvetix.side.common.FontsManager;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailLogisticsAdapter extends ListBaseAdapter {

    /**
     * Keeps the list given to the constructor; getView reads rows through the inherited items
     * field instead.
     */
    private List<OrderLogJson> logs;

    public OrderDetailLogisticsAdapter(Context context, ArrayList<OrderLogJson> list) {

        super(context, list);
        logs = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // Inflated with a null parent, so the row root's layout params from the XML are not
            // applied.
            convertView = (View) inflater.inflate(R.layout.order_detail_item_logistic, null);
        }

        ImageView line = (ImageView) convertView.findViewById(R.id.order_log_top_line);
        ImageView ico = (ImageView) convertView.findViewById(R.id.order_log_icon);
        ImageView bottomLine = (ImageView) convertView.findViewById(R.id.order_log_bottom_line);
        TextView time = (TextView) convertView.findViewById(R.id.order_log_time);
        TextView des = (TextView) convertView.findViewById(R.id.goods_sku);

        OrderLogJson json = (OrderLogJson) items.get(position);

        time.setText(json.time);
        des.setText(json.dis);
        // The first row hides its top connector. Both branches reset the bottom connector because
        // a reused row may still show the end cap it had as the last row.
        if (position == 0) {

            line.setVisibility(View.INVISIBLE);
            bottomLine.setImageResource(R.drawable.order_log_top_line);
        } else {

            line.setVisibility(View.VISIBLE);
            bottomLine.setImageResource(R.drawable.order_log_top_line);
        }
        // The last row swaps its bottom connector for the end cap. With a single entry, position 0
        // is both first and last, so that row has no top line and ends in the cap.
        if (position == getCount() - 1) {

            bottomLine.setImageResource(R.drawable.order_log_bottom_bg);
        }
        // Type 1 shows the time icon, 2 and 4 the car, and 3 the address. Any other type leaves
        // the icon a reused row already had.
        switch (json.type) {
            case 1:
                ico.setImageResource(R.drawable.order_log_time);
                break;
            case 2:
            case 4:
                ico.setImageResource(R.drawable.order_log_car);
                break;
            case 3:
                ico.setImageResource(R.drawable.order_log_address);
                break;
            default:
                break;
        }
        if (SideApplication.useFonts) {
            FontsManager.applyToView(convertView);
        }
        return convertView;
    }

}

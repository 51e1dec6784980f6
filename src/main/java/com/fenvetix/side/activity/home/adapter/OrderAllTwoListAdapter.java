/*
 * Presents orders as one list row that contains two nested lists, one for unpaid orders and one
 * for all orders. getCount is fixed at 1. getView binds that row by creating a fresh
 * OrderNoPayStateAdapter and OrderStateAdapter over the current lists on each call. updateData
 * stores new lists and notifies those inner adapters, so it must run only after getView has
 * created them.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.OrderBean;
import com.fenvetix.side.activity.home.bean.OrderNoPayBean;
import com.fenvetix.side.activity.home.widget.ListViewForScrollView;
import com.fenvetix.side.common.FontsManager;

import java.util.ArrayList;

public class OrderAllTwoListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<OrderBean> orderBeans;
    public ArrayList<OrderNoPayBean> noPayBeans;
    public OrderAllTwoListAdapter(Context context, ArrayList<OrderBean> orderBeans,ArrayList<OrderNoPayBean> noPayBeans) {
        super();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.orderBeans = orderBeans;
        this.noPayBeans= noPayBeans;
        // The order count is taken once here and handed to the unpaid-order adapter in getView.
        // updateData does not recompute it, so it stays at the size of the first order list.
        count = orderBeans.size();
    }
    OrderNoPayStateAdapter noPayStateAdapter;
    OrderStateAdapter stateAdapter;
    int count;
    @Override
    public int getCount() {
        // There is always exactly one row; the orders themselves are drawn by the nested lists
        // inside it.
        return 1;
    }

    @Override
    public Object getItem(int position) {

        return  orderBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderAllTwoListAdapter$OrderBeanHolder holder;
        if (convertView == null) {
            holder = new OrderAllTwoListAdapter$OrderBeanHolder(this);
            convertView = inflater.inflate(R.layout.adapter_no_pay_and_all, null);
            holder.noPayList = (ListViewForScrollView) convertView.findViewById(R.id.mlv_no_pay_list);
            holder.stateList = (ListViewForScrollView) convertView.findViewById(R.id.mlv_data_list);
            convertView.setTag(holder);
        } else {
            holder = (OrderAllTwoListAdapter$OrderBeanHolder) convertView.getTag();
        }

        // Both inner adapters are rebuilt on every getView, so a redraw of the outer list picks up
        // whatever lists the fields hold at that moment.
        noPayStateAdapter = new OrderNoPayStateAdapter(context,noPayBeans,count,0);
        stateAdapter=new OrderStateAdapter(context, orderBeans,0);
        Log.e("needPayList", "" + noPayBeans.size());
        Log.e("aData", "" + orderBeans.size());

        holder.noPayList.setAdapter(noPayStateAdapter);
        holder.stateList.setAdapter(stateAdapter);

        if (SideApplication.useFonts) {
            FontsManager.applyToView(convertView);
        }
        return convertView;
    }

    public void updateData(ArrayList<OrderBean> orderBeans,ArrayList<OrderNoPayBean> noPayBeans) {
        this.orderBeans = orderBeans;
        this.noPayBeans= noPayBeans;
        noPayStateAdapter.notifyDataSetChanged();
        stateAdapter.notifyDataSetChanged();
    }

}

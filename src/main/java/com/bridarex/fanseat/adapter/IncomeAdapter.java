/*
 * Shows a ListView of income and expense records from a list of IncomeBean, each row giving a
 * description, a time and a signed amount. getView reuses rows through an IncomeHolder stored in
 * the view tag. It then picks the amount's sign, number format and colour from the record's income
 * type string. setData only swaps the list reference, so callers refresh the list view themselves.
 */
package com.bridarex.fanseat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.IncomeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class IncomeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<IncomeBean> list;

    public IncomeAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<IncomeBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IncomeHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.income_list_item, null);
            holder = new IncomeHolder();
            holder.name = (TextView) view.findViewById(R.id.income_item_tv_info);
            holder.time = (TextView) view.findViewById(R.id.income_item_tv_time);
            holder.money = (TextView) view.findViewById(R.id.income_item_tv_money);
            view.setTag(holder);
        } else {
            holder = (IncomeHolder) view.getTag();
        }
        holder.name.setText(list.get(i).getIncome_info());
        holder.time.setText(list.get(i).getAdd_time());
        String incomeType = list.get(i).getIncome_type();
        // Keeps at least one integer digit and exactly two decimals, so 3 becomes 3.00 and 0.5
        // becomes 0.50.
        DecimalFormat df = new DecimalFormat("######0.00");
        //按收支类型决定金额的符号和颜色
        if ("1".equals(incomeType) || "5".equals(incomeType) || "7".equals(incomeType)) {
            String income_price = list.get(i).getIncome_price();
            double d = Double.parseDouble(income_price);
            double abs = Math.abs(d);
            String format = df.format(abs);
            holder.money.setText("- " + format);
            holder.money.setTextColor(context.getResources().getColor(R.color.c333333));
        } else if ("2".equals(incomeType) || "9".equals(incomeType)) {
            if ("2".equals(incomeType)) {
                String income_price = list.get(i).getIncome_price();
                double d = Double.parseDouble(income_price);
                double abs = Math.abs(d);
                String format = df.format(abs);
                holder.money.setText("+ " + format);
            } else {
                holder.money.setText("- " + list.get(i).getIncome_price());
            }
            holder.money.setTextColor(context.getResources().getColor(R.color.c999999));
        } else {
            holder.money.setText("+ " + list.get(i).getIncome_price());
            holder.money.setTextColor(context.getResources().getColor(R.color.cff001b));
        }
        return view;
    }

    class IncomeHolder {
        TextView name, time, money;
    }
}

package com.fenvetix.side.host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.PayNotice;

/**
 * Stand-in for the payment platform's cashier (route "Cashier"), a billing screen of the host
 * that can't be had here. It shows the bill that it is handed (its Title and Amount); its pay
 * button answers unpaid unless a test has called payNextPaid(), then paid, which the platform
 * tells the app's server too (PayNotice). The answer goes back as the platform's answers do: the
 * return address lklside://pay?orderId=...&TransState=0 (paid) or 1, with the order's id.
 */
public class CashierActivity extends Activity {
    private static boolean paidNext;

    public TextView title;
    public TextView amount;
    public Button pay;

    /** Only tests call this: the next bill is answered paid. */
    public static void payNextPaid() {
        paidNext = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String orderId = getIntent().getStringExtra("OrderId");
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setText(getIntent().getStringExtra("Title"));
        amount = new TextView(this);
        amount.setText("¥" + getIntent().getStringExtra("Amount"));
        pay = new Button(this);
        pay.setText("付款");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean paid = paidNext;
                paidNext = false;
                if (paid) {
                    PayNotice.paid("490", orderId);
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("lklside://pay?orderId=" + orderId + "&TransState=" + (paid ? 0 : 1)))
                        .setPackage(getPackageName()).putExtra("orderId", orderId));
                finish();
            }
        });
        screen.addView(title);
        screen.addView(amount);
        screen.addView(pay);
        setContentView(screen);
    }
}

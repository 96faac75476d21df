/*
 * Shows a screen built from the activity_market_review layout with seven text fields, which xUtils
 * binds when onCreate calls x.view().inject. It then reads the approvalContent string from the
 * launching Intent, and a tap on the title-bar back image closes the screen.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_market_review)
public class MarketReviewActivity extends BaseActivity {


    @ViewInject(R.id.explain_content)
    private TextView explainContent;//事项认定说明

    @ViewInject(R.id.matter_content)
    private TextView matterContent;//事项名称

    @ViewInject(R.id.agent_content)
    private TextView agentContent;//代办类型

    @ViewInject(R.id.man_content)
    private TextView manContent;//申报人

    @ViewInject(R.id.region_content)
    private TextView regionContent;//所属区域

    @ViewInject(R.id.department_content)
    private TextView departmentContent;//责任部门

    @ViewInject(R.id.time_content)
    private TextView timeContent;//时限

    private Context mContext;

    private String approvalContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mContext = this;
        // approvalContent is filled from the Intent extra only while it is still null. If the
        // extra is absent, it stays null.
        if (approvalContent == null) {
            approvalContent = this.getIntent().getStringExtra("approvalContent");
        }
    }

    /**
     * xUtils routes taps on the three listed ids to this method. The back image's case finishes
     * the activity and returns to the previous screen.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.img_titletop_view_back, R.id.explain_content, R.id.matter_content})

    private void doClick(View view) {
        switch (view.getId()) {
            case R.id.img_titletop_view_back:
                finish();
                break;

        }
    }
}

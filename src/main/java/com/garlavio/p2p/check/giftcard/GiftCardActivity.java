/*
 * Shows a gift card screen with its own back, add and more controls above a pager of two
 * GiftCardFragment pages. The pages are built with setIsTurnover 0 and 1. initView finds the views
 * and doBusiness then attaches listeners and the pager adapter, so that order is required. Clicks
 * go to other screens through JumpUtils string keys, or close this one.
 */
package com.garlavio.p2p.check.giftcard;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.check.R;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.views.UnderlineView.RollUnderlineViewPager;
import com.garlavio.p2p.views.viewpager.NoScrollViewPager;

import java.util.ArrayList;

public class GiftCardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private RelativeLayout rl_add;
    private TextView tv_arlread_biand, tv_arlread_unbiand;
    private TextView tv_arlread_give;

    private TextView iv_more;


    private ImageView img_scoll;


    NoScrollViewPager veiewpager_card_list;

    @Override
    public int bindLayout() {
        return R.layout.activity_order_gift_card;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(final View view) {
        // The shared header is hidden because this layout supplies its own back control.
        getHeader().setVisibility(View.GONE);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        rl_add = (RelativeLayout) view.findViewById(R.id.rl_add);
        veiewpager_card_list = (NoScrollViewPager) view.findViewById(R.id.veiewpager_card_list);
        tv_arlread_biand = (TextView) view.findViewById(R.id.tv_arlread_biand);
        tv_arlread_give = (TextView) view.findViewById(R.id.tv_arlread_give);
        img_scoll = (ImageView) view.findViewById(R.id.img_scoll);
        iv_more = (TextView) view.findViewById(R.id.iv_more);
        tv_arlread_unbiand = (TextView) view.findViewById(R.id.tv_arlread_unbiand);

    }

    @Override
    public void doBusiness(Context mContext) {

        iv_back.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        // These two labels are passed to RollUnderlineViewPager together with the fragments, the
        // pager and img_scoll.
        ArrayList<TextView> views2 = new ArrayList<>();
        views2.add(tv_arlread_biand);
        views2.add(tv_arlread_give);

        ArrayList<Fragment> fragments2 = new ArrayList<>();
        // setIsTurnover returns the fragment, so each page is built and configured in one
        // expression.
        fragments2.add(new GiftCardFragment().setIsTurnover(0));
        fragments2.add(new GiftCardFragment().setIsTurnover(1));

        // The adapter is given the pager itself along with the fragment manager, the fragments and
        // the tab views.
        veiewpager_card_list.setAdapter(new RollUnderlineViewPager(getSupportFragmentManager(), getContext(), veiewpager_card_list, fragments2, img_scoll, views2));

    }

    @Override
    public void onClick(View v) {
        // Each view id maps to one action: add and more open routes named "bindgiftcard" and
        // "giftcard_use_explain", and back closes the screen.
        if (v.getId() == R.id.rl_add) {
            JumpUtils.ToActivity("bindgiftcard");
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_more) {
            JumpUtils.ToActivity("giftcard_use_explain");
        }
    }



    @Override
    public void destroy() {

    }


    @Override
    public void resume() {

    }
}

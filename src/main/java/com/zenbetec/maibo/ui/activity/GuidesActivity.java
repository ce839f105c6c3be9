/*
 * Shows a swipeable banner of guide images and then sends the user to LoginActivity. The
 * base-activity hooks split the work: getContentLayout supplies the layout, and initData fills
 * localImages. setHeader adjusts the status bar. setContentView binds the views, feeds localImages
 * to the banner and wires the page and click listeners, so it expects the list already filled.
 */
package com.zenbetec.maibo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.zenbetec.base.mvp.BaseActivity;
import com.zenbetec.base.view.StatuBarCompat;
import com.zenbetec.maibo.R;
import com.zenbetec.maibo.adapter.LocalImageHolderView;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;

public class GuidesActivity extends BaseActivity {
    private ConvenientBanner banner;
    private TextView jump,user;
    /**
     * Image resource ids in page order; the page index passed to onPageSelected is a position in
     * this list.
     */
    private ArrayList<Integer> localImages = new ArrayList<Integer>();


    @Override
    protected int getContentLayout() {
        return R.layout.activity_guides;
    }


    @Override
    protected void initData() {
        // The order of these adds sets the page order, so icon_guide3 becomes index 2. A fourth
        // page would also fall into the else branch of onPageSelected, which treats every index
        // above 1 as a final page.
        localImages.add(R.mipmap.icon_guide1);
        localImages.add(R.mipmap.icon_guide2);
        localImages.add(R.mipmap.icon_guide3);
    }


    @Override
    protected void setHeader() {

        StatusUtil.setSystemStatus(this, true, false);
        StatuBarCompat.setImmersiveStatusBarWithView(true,this);

    }

    @Override
    protected void setContentView() {
        banner = findViewById(R.id.banner);
        jump=findViewById(R.id.tv_jump);
        user=findViewById(com.zenbetec.maibo1.R.id.tv_user);

        // Each page inflates item_localimage and is bound through LocalImageHolderView; the
        // listener and the two-drawable indicator are chained onto the same call.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        },localImages).setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onPageSelected(int i) {
                // First two pages offer "skip", the last page offers the enter button
                if(i==0||i==1){
                    jump.setVisibility(View.VISIBLE);
                    user.setVisibility(View.GONE);
                }else {
                    jump.setVisibility(View.GONE);
                    user.setVisibility(View.VISIBLE);
                }
            }
        }).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});


        // Both buttons act alike: they open LoginActivity and finish this activity so Back does
        // not return to the guides.
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuidesActivity.this,LoginActivity.class));
                finish();
            }
        });
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuidesActivity.this,LoginActivity.class));
                finish();
            }
        });

    }


}

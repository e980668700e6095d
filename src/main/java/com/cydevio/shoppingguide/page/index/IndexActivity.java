/*
 * Hosts six bottom tabs over one content frame. onCreate builds an equal-width text tab per name
 * and shows tab 0. showTab creates a page with newPage on its first visit and adds it; later
 * visits only show it, and the previous page is hidden in the same transaction. current tracks the
 * visible tab and drives key handling in onKeyDown and intent forwarding in onNewIntent.
 */
package com.cydevio.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevio.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.cydevio.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.cydevio.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.cydevio.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.cydevio.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.cydevio.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.cydevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dataoke.shoppingguide.app933869.R;

/**
 * 启动页：底部六个标签，每个标签页第一次点击时添加，之后显示/隐藏
 */
public class IndexActivity extends AppCompatActivity {
    private static final String[] TAB_NAMES = {"首页", "超级分类", "咚咚抢", "9.9包邮", "收藏", "我的"};
    /**
     * Indexed like TAB_NAMES; an entry stays null until its tab is first shown, then is reused.
     */
    private final BaseChildFragment[] pages = new BaseChildFragment[TAB_NAMES.length];
    private LinearLayout tabBar;
    /**
     * -1 means no tab has been shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        tabBar = (LinearLayout) findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // Final copy for the anonymous listener to capture.
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_NAMES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            // Width 0 with weight 1 splits the bar into six equal parts.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        showTab(0);
    }

    private BaseChildFragment newPage(int index) {
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance(TAB_NAMES[0]);
            case 1:
                return IndexCategoryPro2Fg.newInstance();
            case 2:
                return IndexDdqNewFragment.newInstance(TAB_NAMES[2]);
            case 3:
                return IndexNineNewFragment.newInstance(TAB_NAMES[3]);
            case 4:
                return IndexCollectFragment.newInstance(TAB_NAMES[4]);
            default:
                // Index 5 and any other value get the personal page.
                return IndexPersonalCenterFragment.newInstance(TAB_NAMES[5]);
        }
    }

    public void showTab(int index) {
        // Clicking the visible tab does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages[current]);
        }
        if (pages[index] == null) {
            pages[index] = newPage(index);
            transaction.add(R.id.frame_index_content, pages[index]);
        } else {
            transaction.show(pages[index]);
        }
        // commitNow applies the change synchronously, so the pages are added or shown before
        // current moves and before any later call reads pages[current].
        transaction.commitNow();
        current = index;
        // The selected tab uses the theme color, the rest the normal color.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.color_theme : R.color.color_tab_normal));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Tab 4 and any unknown value fall to default and are not intercepted.
        switch (current) {
            case 0:
                handled = IndexHomeNewFragment.handleBackKey(keyCode, event);
                break;
            case 1:
                handled = IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
                break;
            case 2:
                handled = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 5:
                handled = IndexPersonalCenterFragment.handleKeyDown(keyCode, event);
                break;
            default:
                handled = false;
        }
        // When the current page does not handle the key, the activity's default handling runs.
        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent now returns the new intent.
        setIntent(intent);
        // Only the visible page receives the new intent.
        if (current >= 0) {
            pages[current].onNewIntent(intent);
        }
    }
}

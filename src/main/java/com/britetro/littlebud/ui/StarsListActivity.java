/*
 * Shows a list of the people who gave a like, built from a JSON array passed as the KEY_JSON
 * extra. init parses the array into ShowStarBean objects and hands them to the base class's
 * onLoadSuccess, which fills the adapter bound in initAdapter. convert draws each row as a name
 * and a round avatar. An empty extra shows an exit message instead, and nothing is bound.
 */
package com.britetro.littlebud.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.base.BaseSingleRecyclerActivity;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.mvp.model.response.ShowStarBean;
import com.britetro.littlebud.mvp.presenter.demo.CopyMePresenter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_stars_list)
public class StarsListActivity extends BaseSingleRecyclerActivity<CopyMePresenter, ShowStarBean> {
    private static final String TITLE = "点赞的人";
    @ViewById(R.id.id_rv_stars)
    RecyclerView mRecyclerView;
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    @Extra("KEY_JSON")
    String mDataJson;
    /**
     * Kept for the item-click handler, which reads it by adapter position.
     */
    private List<ShowStarBean> mItems;

    @AfterViews
    void init() {
        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();

        // Null or empty JSON, such as when the screen is opened without the extra, shows the exit
        // dialog and returns before any adapter is bound.
        if (TextUtils.isEmpty(mDataJson)) {
            showExitMessageDialog("数据异常");
            return;
        }
        initAdapter();
        // 解析数据
        mItems = JSON.parseArray(mDataJson, ShowStarBean.class);
        super.onLoadSuccess(mItems);
    }

    private void initAdapter() {
        // Keeps a repeated init, such as after the layout is set again, from binding a second
        // adapter and listener.
        if (mAdapter == null) {
            super.bindAdapter(R.layout.item_stars_people, mRecyclerView, new LinearLayoutManager(this));
            // 点击事件
            setOnItemClickListener((adapter, view, position) -> {
                // mItems is assigned in init right after this listener is registered, so it is set
                // before any tap can arrive.
                showToast(mItems.get(position).getNickname());
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowStarBean item) {
        helper.setText(R.id.id_tv_stars_name, item.getNickname());
        GlideStaticUtils.displayCircleImage(item.getAvatar(), R.mipmap.ic_mascot_avatar, (ImageView) helper.getView(R.id.id_iv_stars_avatar));
    }

    /**
     * No dependencies are injected here.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onClick(View view) {
        if (view.getId() == R.id.id_iv_custom_toolbar_back) {
            onBackPressed();
        }
    }
}

/*
 * Shows gift categories as a single row of tabs and the gifts of the selected category in a
 * four-column grid, greying out gifts not yet obtained, while a voice clip plays on entry. init
 * requests the categories. On success the result becomes mNameItems, the entry at mNamePosition is
 * marked checked and both adapters are built. Tapping a tab or an arrow button changes
 * mNamePosition, and initGiftAdapter(true) then swaps in that category's gifts and moves the check
 * mark. The audio player is created lazily and stopped in onDestroy.
 */
package com.britetro.littlebud.ui.v2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.v2.V2GiftBean;
import com.britetro.littlebud.bean.v2.V2GiftCategoryBean;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.audio.AudioPlayer;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.request.v2.V2GiftCategoryRequest;
import com.fentavel.lib.utils.JImageViewUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_v2_collection)
public class V2CollectionActivity extends BaseNormalActivityAdv {
    @ViewById(R.id.id_rv_gift_name)RecyclerView mNameRecyclerView;
    @ViewById(R.id.id_rv_gift)RecyclerView mGiftRecyclerView;

    private List<V2GiftCategoryBean> mNameItems;
    private List<V2GiftBean> mGiftItems;
    private CommonRecyclerAdapter<V2GiftCategoryBean> mNameAdapter;
    private CommonRecyclerAdapter<V2GiftBean> mGiftAdapter;
    /**
     * Index into mNameItems of the selected category, starting at the first one.
     */
    private int mNamePosition = 0;
    private AudioPlayer mAudioPlayer = null;
    @AfterViews
    void init()
    {
        getDataFromNet();
        getAudioPlayer().playAudio(this,R.raw.audio_v2_collection);
    }
    private AudioPlayer getAudioPlayer(){
        // Created on first use and reused for the rest of the activity's life.
        if(mAudioPlayer == null) mAudioPlayer = new AudioPlayer();
        return mAudioPlayer;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getAudioPlayer().stop();
    }
    @Override
    protected void getDataFromNet() {
        new V2GiftCategoryRequest(this)
                .setHttpCallback(new HttpCallbackAdapter<V2GiftCategoryRequest, List<V2GiftCategoryBean>>() {
                    @Override
                    public void onResult(V2GiftCategoryRequest request, List<V2GiftCategoryBean> result) {
                        // An empty result leaves the screen and the stored lists unchanged.
                        if(JListKit.isEmpty(result)) return;
                        mNameItems = result;
                        mNameItems.get(mNamePosition).setChecked(true);
                        initNamesAdapter();
                        // Passed false because the check mark was already set just above, so the
                        // tab row needs no extra refresh.
                        initGiftAdapter(false);
                    }
                    @Override
                    public void onFail(V2GiftCategoryRequest request, int code, String msg) {
                        // A failure shows the server message, and earlier data stays on screen.
                        showMessage(msg);
                    }
                }).get();
    }

    private void initNamesAdapter(){
        // The first result builds the adapter, layout manager and click handling, and later
        // results only swap in the new list.
        if(mNameAdapter == null) {
            mNameAdapter = new CommonRecyclerAdapter<V2GiftCategoryBean>(R.layout.item_v2_gift_name,mNameItems){
                @Override
                protected void convert(BaseViewHolder helper, V2GiftCategoryBean item) {
                    helper.setText(R.id.id_tv_gift_name,item.getName());
                    helper.setImageResource(R.id.id_bg_gift_sort,item.isChecked()?R.mipmap.ic_sort_normal:R.mipmap.ic_sort_selected);
                    helper.setTextColor(R.id.id_tv_gift_name,item.isChecked()?0xFF03282C:0xFFFFFFFF);
                }
            };
            mNameRecyclerView.setAdapter(mNameAdapter);
            // one column per category
            int span = mNameItems.size();
            // With as many spans as items, all categories fit in one row, so 5 categories give 5
            // equal columns. The list is never empty here because onResult returns early
            // otherwise.
            mNameRecyclerView.setLayoutManager(new GridLayoutManager(this,span));
            mNameAdapter.setOnItemClickListener((adapter, view, position) ->{
                    // Tapping the tab that is already selected is ignored, so the gift grid is not
                    // reloaded.
                    if(mNamePosition == position)
                        return;
                    mNamePosition = position;
                    initGiftAdapter(true);
            });
        }else{
            mNameAdapter.setNewData(mNameItems);
        }
    }

    private void initGiftAdapter(boolean isUserClicked){
        // The gift list is taken from the selected category object, so the grid shows that
        // category's own list.
        mGiftItems = mNameItems.get(mNamePosition).getGifts();
        if(mGiftAdapter == null) {
            mGiftAdapter = new CommonRecyclerAdapter<V2GiftBean>(R.layout.item_v2_gift,mGiftItems){
                @Override
                protected void convert(BaseViewHolder helper, V2GiftBean item) {
                    ImageView giftImage = helper.getView(R.id.id_iv_gift);
                    GlideStaticUtils.displayImage(item.getImage(),0,giftImage);
                    // Gifts whose is_obtained flag is false are drawn grey.
                    JImageViewUtils.makeGrayIcon(!item.isIs_obtained(),giftImage);
                }
            };
            mGiftRecyclerView.setAdapter(mGiftAdapter);
            mGiftRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        }else{
            mGiftAdapter.setNewData(mGiftItems);
        }
        if(isUserClicked) {
            // Every flag is cleared before the new one is set, so exactly one tab is checked
            // before the names adapter redraws.
            for(V2GiftCategoryBean item : mNameItems) item.setChecked(false);
            mNameItems.get(mNamePosition).setChecked(true);
            mNameAdapter.notifyDataSetChanged();
        }
    }

    @Click({R.id.id_iv_custom_toolbar_back,R.id.id_arrow_left,R.id.id_arrow_right})
    void onClick(View v){
        int vid = v.getId();
        switch (vid)
        {
            case R.id.id_iv_custom_toolbar_back:
                killMyself();
                break;
            case R.id.id_arrow_left:
                // The arrows do nothing until categories have loaded.
                if(JListKit.isEmpty(mNameItems)) return;
                mNamePosition--;
                // Wraps around, so with 5 categories, left from index 0 goes to 4.
                if(mNamePosition<0) mNamePosition = mNameItems.size()-1;
                initGiftAdapter(true);
                break;
            case R.id.id_arrow_right:
                if(JListKit.isEmpty(mNameItems)) return;
                mNamePosition++;
                // Wraps around, so with 5 categories, right from index 4 goes to 0.
                if(mNamePosition>=mNameItems.size()) mNamePosition = 0;
                initGiftAdapter(true);
                break;
            default:
                break;
        }
    }
}

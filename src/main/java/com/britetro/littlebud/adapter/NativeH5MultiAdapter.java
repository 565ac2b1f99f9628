/*
 * Binds a mixed list of text, picture and video entries into one RecyclerView, registering a
 * layout per item type in the constructor and filling it in convert. Picture and video entries
 * share convertPic. Videos also get a play button and a cover, taken from a cached first frame or
 * decoded in the background. The image view's tag records which source the view currently expects,
 * so a late background result is shown only while the view still belongs to that source.
 */
package com.britetro.littlebud.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.v2.NativeH5Bean;
import com.britetro.littlebud.lib.task.LoadVideoFirstFrameTask;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.tencent.smtt.sdk.TbsVideo;
import com.fentavel.camera.ARPlayerActivity_;

import java.util.List;

public class NativeH5MultiAdapter extends BaseMultiItemQuickAdapter<NativeH5Bean,BaseViewHolder> {
    public NativeH5MultiAdapter(List<NativeH5Bean> data) {
        super(data);
        // Type 0 is text, 1 a picture and 2 a video. convert switches on the same three numbers,
        // so any other type is bound to nothing.
        addItemType(0,R.layout.item_native_h5_txt);
        addItemType(1,R.layout.item_native_h5_pic);
        addItemType(2,R.layout.item_native_h5_video);
    }

    @Override
    public void setNewData(@Nullable List<NativeH5Bean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull NativeH5Bean item) {
        switch(item.getItemType()){
            case 0:
                helper.setText(R.id.id_tv_native_h5,item.getText());
                break;
            case 1:
                convertPic(helper,item,false);
                break;
            case 2:
                convertPic(helper,item,true);
                break;
        }
    }

    private void convertPic(BaseViewHolder helper,NativeH5Bean item,boolean isVideo){
        final String src = item.getSrc();
        final ImageView imageView = helper.getView(R.id.id_iv_native_h5);
        // Clearing the tag first makes a recycled view ignore a frame still loading for its
        // previous item. The tag is set again only when a new frame must be decoded.
        imageView.setTag(R.id.id_iv_native_h5, null);

        if(isVideo){
            View playView = helper.getView(R.id.id_iv_native_h5_play);
            if(playView != null){
                playView.setOnClickListener((view)->{
                    // Plays in the TBS player when it is usable, otherwise starts
                    // ARPlayerActivity_ with the source under the KEY_STRING extra.
                    if (TbsVideo.canUseTbsPlayer(mContext)) {
                        LaunchActivityHelper.openVideoWithTbs(mContext, src, "小花苞");
                    } else {
                        Intent intent = new Intent(mContext, ARPlayerActivity_.class);
                        intent.putExtra("KEY_STRING", src);
                        mContext.startActivity(intent);
                    }
                });
            }

            //加载封面
            String firstFrame = LoadVideoFirstFrameTask.getCacheFirstFrame(src);
            if(TextUtils.isEmpty(firstFrame)) {
                imageView.setTag(R.id.id_iv_native_h5, src);
                imageView.setImageResource(R.drawable.empty_photo);
                LoadVideoFirstFrameTask task = new LoadVideoFirstFrameTask(bitmap -> {
                    // The tag check drops the frame when the view has since been bound to another
                    // source, for example after scrolling recycled it.
                    if (bitmap != null && TextUtils.equals(src, (CharSequence) imageView.getTag(R.id.id_iv_native_h5))) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
                task.execute(src);
            }else{
                GlideStaticUtils.displayImage(firstFrame, R.drawable.empty_photo, imageView);
            }
        }else{
            // Pictures load straight from the source with 0 as the placeholder resource.
            GlideStaticUtils.displayImage(src,0,imageView);
        }
    }

}

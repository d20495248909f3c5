/*
 * Binds card rows in a recycler list. For each row, the card's own view model fills the layout
 * first, then the shared sender name, avatar and time label are set on top. The items start as the
 * list passed to the constructor. addCards and replaceCards change that list in place, and both
 * redraw the whole list. initLayouts registers five numeric view types against card layouts
 * through the base adapter's putLayoutId.
 */
package com.galmenix.android.sdk.module.card;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.DrawableIds;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.card.entity.CardSenderInfo;
import com.galmenix.android.sdk.module.card.entity.CardWrapper;
import com.galmenix.android.sdk.uikit.adapter.BaseRecyclerAdapter;
import com.galmenix.android.sdk.uikit.adapter.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CardListAdapter extends BaseRecyclerAdapter<CardWrapper> {

    public CardListAdapter(List<CardWrapper> items) {
        super(items);
    }

    //绑定头像，姓名，时间
    private void bindCommonFields(BaseViewHolder holder,CardWrapper item){
        // Any exception, for example from a null sender info, is caught and logged, so one bad row
        // does not stop binding; fields set before the failure keep their values.
        try{
            CardSenderInfo senderInfo = item.getSenderInfo();
            holder.setText(ViewIds.h_chat_name,senderInfo.mName);
            ImageView icon = holder.findView(ViewIds.h_icon);
            // dontAnimate turns off Glide's transition, so the avatar or its placeholder appears
            // without a fade.
            if(icon != null){
                Glide.with(icon.getContext())
                        .load(senderInfo.mIcon)
                        .apply(new RequestOptions()
                                .placeholder(DrawableIds.hh_chat_default_icon)
                                .dontAnimate()
                        )
                        .into(icon);
            }
            // The tag holds the relative time label that CardParser builds with CardTimeFormatter.
            holder.setText(ViewIds.h_chat_time,(item.getTag()));
        }catch (Exception e){
            Logger.d(e.getMessage(), new Object[0]);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CardWrapper item) {
        // The card binds first, so the common fields written afterward win on any view both of
        // them touch.
        item.getCard().bind(holder);
        bindCommonFields(holder,item);
    }

    public void addCards(List<CardWrapper> cards){
        // Does nothing if either list is null; new cards are appended after the existing ones.
        if(getItems() == null || cards == null) return;
        getItems().addAll(cards);
        notifyDataSetChanged();
    }

    public void replaceCards(List<CardWrapper> cards){
        // A null argument keeps the current items, while an empty list clears them.
        if(cards == null) return;
        getItems().clear();
        getItems().addAll(cards);
        notifyDataSetChanged();
    }

    @Override
    protected void initLayouts() {
        putLayoutId(1003,LayoutRes.hh_card_list_vip_success_layout);
        putLayoutId(1001,LayoutRes.hh_card_list_drug_layout);
        putLayoutId(1000,LayoutRes.hh_card_list_summary_layout);
        putLayoutId(1002,LayoutRes.hh_card_list_video_layout);
        putLayoutId(1004,LayoutRes.hh_card_list_third_service_layout);
    }
}

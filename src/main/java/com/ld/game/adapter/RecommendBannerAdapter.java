/*
 * Binds the recommended-game cards to a carousel, with each page showing a cover image, a title
 * and a remark. Every page opens its target through the shared game-model interface when clicked.
 * A download button appears on a page only when the card targets a game (target type 0 or 5) and
 * carries game info.
 */
package com.ld.game.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.ld.commonlib.utils.GlideUtils;
import com.ld.game.entry.CardBean;
import com.ld.game.entry.GameInfoBean;
import com.ld.game.interfacewrap.IGameModelInterface;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.view.CusBaseViewHolder;
import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

public class RecommendBannerAdapter extends BannerAdapter<CardBean, CusBaseViewHolder> {

    /**
     * Fetched once in the constructor and reused by every page's click listener.
     */
    private IGameModelInterface gameModelInterface;

    public RecommendBannerAdapter() {
        // The adapter starts with no card list.
        super(null);

        gameModelInterface = ApplicationUtils.getGameModelInterface();
    }

    @Override
    public CusBaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        View view = BannerUtils.getView(parent, R.layout.banner_home_item_layout);

        return new CusBaseViewHolder(view);
    }

    @Override
    public void onBindView(CusBaseViewHolder holder, CardBean cardBean, int position, int size) {
        // The placeholder drawable shows until the cover at the card's url has loaded.
        GlideUtils.displayImage(cardBean.url, (ImageView) holder.getView(R.id.bg_img), R.drawable.default_cover_place_holder_1);

        holder.setText(R.id.title_tv, cardBean.title);
        holder.setText(R.id.desc_tv, cardBean.remark);

        BlueDownloadButton download_button = holder.getView(R.id.download_button);
        // Holders are recycled, so each bind first hides the button. This stops a page from
        // keeping a button left over from an earlier game card.
        download_button.setVisibility(View.GONE);
        if(cardBean.targetType == 0 || cardBean.targetType == 5) {
            if (cardBean.gameInfo != null) {
                GameInfoBean gameInfo = cardBean.gameInfo;

                // The item's context must be a LifecycleOwner, or this cast throws a
                // ClassCastException. The final empty string fills the last argument.
                download_button.setDownloadData((LifecycleOwner) holder.itemView.getContext(),
                        gameInfo.id, gameInfo.game_size, gameInfo.status,
                        gameInfo.version_code, gameInfo.app_type_list, gameInfo.app_download_url,
                        gameInfo.gamename, gameInfo.game_slt_url,
                        gameInfo.app_package_name, "");

                download_button.setVisibility(View.VISIBLE);
            } else {
                download_button.setVisibility(View.GONE);
            }
        }else{
            download_button.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trailing 0 is passed as a fixed last argument for every card.
                gameModelInterface.jumpUtils(holder.itemView.getContext(), cardBean.targetType, cardBean.relateId,
                        cardBean.targetUrl, cardBean.title, 0);
            }
        });
    }
}

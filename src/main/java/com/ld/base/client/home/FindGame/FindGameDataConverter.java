/*
 * Turns the Find page's list of DataDTO sections into a flat list of adapter nodes, one node per
 * recognised section, in input order. Each section's listname picks what gets built: a banner
 * recommendation row, a game collection, a titled subject strip or a titled menu of games.
 * INSTANCE is the only instance, and convertMainData keeps no state between calls.
 */
package com.ld.base.client.home.FindGame;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ld.base.client.home.FindGame.model.GameCollectionNode;
import com.ld.base.client.home.FindGame.model.HBannerNode;
import com.ld.base.client.home.FindGame.model.OtherGameTypeCollectionNode;
import com.ld.base.client.home.FindGame.model.TittleNode;
import com.ld.base.network.entry.FindDataBean;
import com.ld.game.entry.CardBean;
import com.ld.game.model.BannerRecommendInfo;

import java.util.ArrayList;
import java.util.List;

public enum FindGameDataConverter {
    INSTANCE;

    private FindGameDataConverter(){}

    public List<BaseNode> convertMainData(List<FindDataBean.DataDTO> data){
        List<BaseNode> mainData = new ArrayList<>();
        // A null listname throws NullPointerException in the string switch, and a listname that
        // matches no case adds nothing.
        for (FindDataBean.DataDTO dataDTO : data) {
            switch (dataDTO.listname) {
                case "banner1":
                    // The banner row is the game library's BannerProvider, which binds a
                    // BannerRecommendInfo of the game library's cards.
                    List<CardBean> banners = new Gson().fromJson(new Gson().toJson(dataDTO.bannerlist),
                            new TypeToken<List<CardBean>>() {}.getType());
                    // banners comes from a JSON round trip of bannerlist, which maps its items
                    // onto CardBean by field name; Gson drops fields that CardBean lacks.
                    mainData.add(new BannerRecommendInfo(dataDTO.id, dataDTO.menuname, dataDTO.listname, dataDTO.sort,
                            dataDTO.listdesc, dataDTO.status, dataDTO.aboutid, dataDTO.size, dataDTO.platform, banners));
                    break;

                case "mainmenu":
                    // The menulist and description pass unchanged into a GameCollectionNode, which
                    // PlateProvider renders as tabs.
                    GameCollectionNode mainTitleNode = new GameCollectionNode(dataDTO.menulist, dataDTO.listdesc);
                    mainData.add(mainTitleNode);
                    break;
                case "subject":
                    HBannerNode hBannerNode = new HBannerNode(dataDTO.aboutid, dataDTO.subjects);

                    List<BaseNode> aboutss = new ArrayList<>();
                    aboutss.add(hBannerNode);
                    // The strip becomes the only child of a TittleNode. Its More link shows only
                    // when there are more than three subjects, and its page code is 2900.
                    TittleNode tittle = new TittleNode(aboutss,dataDTO.subjects.size() > 3,dataDTO.aboutid,dataDTO.listdesc, 2900);
                    mainData.add(tittle);
                    break;
                case "menu":
                    List<BaseNode> children = new ArrayList<>();
                    // Reads at most six games; a menu with fewer yields fewer children.
                    for (int index = 0; index < Math.min(6, dataDTO.menu.games.size()) ; index++) {
                        // Example: a menu of 8 games gives 6 children and a visible More link,
                        // while 2 games give 2 children and no link.
                        OtherGameTypeCollectionNode otherGameTypeCollectionNode = new OtherGameTypeCollectionNode(dataDTO.menu.games.get(index));
                        children.add(otherGameTypeCollectionNode);
                    }

                    // "More" shows only past 3 children; 2100 is the page code sent on tap.
                    TittleNode aboutsList = new TittleNode(children,children.size() > 3,dataDTO.aboutid,dataDTO.listdesc,2100);
                    mainData.add(aboutsList);
                    break;
            }
        }

        return mainData;
    }
}
